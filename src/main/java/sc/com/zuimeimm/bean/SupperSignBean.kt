/*
 * Five mutable string fields, each starting as an empty string, assigned after construction.
 */
package sc.com.zuimeimm.bean

class SupperSignBean {
    var factory: String = ""
    var card: String = ""
    var user: String = ""
    var code: String = ""
    var companyNum: String = ""
}
