/*
 * Binds meeting entries into item_meetingsign rows: the title goes to tvInfo and cover_img is
 * loaded with Glide into iv_icon. Both ll_top and btn are registered, so the adapter's child-click
 * listener can tell by view id which one was tapped.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.MeetingListBean

class MeetingSignListAdapter(context: Context) : BaseQuickAdapter<MeetingListBean.DataEntity, BaseViewHolder>(R.layout.item_meetingsign, ArrayList()) {
    internal var options = RequestOptions().placeholder(R.drawable.default_goods_kind).error(R.drawable.default_goods_kind)

    lateinit var context: Context

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: MeetingListBean.DataEntity) {

        if (helper != null) {
            // Any exception here is caught and dropped; the steps after the one that threw are
            // skipped for that row.
            try {
                helper.addOnClickListener(R.id.ll_top)
                helper.addOnClickListener(R.id.btn)
                helper.setText(R.id.tvInfo, item.title)
                val iv = helper.getView<ImageView>(R.id.iv_icon)
                Glide.with(context).load(item.cover_img).apply(options).into(iv)
            } catch (e: Exception) {
            }
        }
    }
}
