/*
 * Lists TagListBean entries as rows of item_hua_ti, putting each tag_name into tvTag; taps on the
 * ll view go to whatever item-child click listener the owner sets on this adapter.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HuaTiListBean

class SearchHuaTiAdapter(context: Context) : BaseQuickAdapter<HuaTiListBean.DataBean.TagListBean, BaseViewHolder>(R.layout.item_hua_ti, ArrayList()) {

    lateinit var context: Context

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: HuaTiListBean.DataBean.TagListBean) {
        helper?.addOnClickListener(R.id.ll)
        helper?.setText(R.id.tvTag, item.tag_name)
    }
}
