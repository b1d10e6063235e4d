/*
 * Nests one Update as data; equality and copy look only at that field.
 */
package sc.com.zuimeimm.bean

import sc.com.zuimeimm.base.BaseServerBean

data class UpdateBean(val data: Update) : BaseServerBean()
