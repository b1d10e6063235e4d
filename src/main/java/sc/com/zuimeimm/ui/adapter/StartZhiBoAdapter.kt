/*
 * Adapts a list of strings to item_start_zhibo rows; convert writes nothing into the row, so each
 * row shows its layout as inflated.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R

class StartZhiBoAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_start_zhibo, ArrayList()) {

    var context: Context

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: String) {
    }
}
