package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R

/**
 * Rows of the message list; each item is the message text.
 */
class MessageAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_message, ArrayList()) {
    var context: Context = context

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tvContent, item)
    }
}
