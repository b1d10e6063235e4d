/*
 * Holds one message string, fixed at construction; equality is by identity.
 */
package sc.com.zuimeimm.bean

class ChongFuDengLuBean (val msg:String)
