/*
 * Carries one read-only message string; being a plain class, instances compare by identity.
 */
package sc.com.zuimeimm.bean

class LoginOutBean(val msg:String)
