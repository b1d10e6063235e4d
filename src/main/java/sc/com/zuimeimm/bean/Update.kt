/*
 * Ten read-only fields, compared and copied by value; UpdateBean nests one instance as its data
 * payload.
 */
package sc.com.zuimeimm.bean

data class Update (
    val description:String,
    val downloadNum:Int,
    val id:Int,
    val status:Int,
    val title:String,
    val upUserName:String,
    val uploadDate:String,
    val uploadFeildName:String,
    val uploadPath:String,
    val versionNumber:Int
)
