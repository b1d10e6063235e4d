/*
 * Holds one string in data; data-class equality and copy consider only that field.
 */
package sc.com.zuimeimm.bean

import sc.com.zuimeimm.base.BaseServerBean

data class DownLoadUrlBean(val data: String) : BaseServerBean()
