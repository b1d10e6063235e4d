/*
 * Declares LogOutModel as an empty class with no members or behavior.
 */
package sc.com.zuimeimm.mvp.model

class LogOutModel {
}
