/*
 * Binds one row per contest: convert fills the title, the open time and the enrollment end time
 * text views and has Glide load the cover image into ivImg. The placeholder and error drawable
 * come from the RequestOptions built once in init. A click on the ll view is sent to the adapter's
 * child-click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataMMFW2Bean

class MmfwTJSSListAdapter(context: Context) : BaseQuickAdapter<HomeDataMMFW2Bean.DataBean.ContestBean, BaseViewHolder>(R.layout.item_mmfw_tjss, ArrayList()) {

    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)
                .error(R.drawable.default_goods_kind)
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: HomeDataMMFW2Bean.DataBean.ContestBean?) {


        // The whole bind sits in a try, so a failure on one row leaves it half filled instead of
        // stopping the list.
        try {
            helper?.addOnClickListener(R.id.ll)
            if (item != null) {
                helper?.setText(R.id.tvTitle, item.title)
                helper?.setText(R.id.tvTime, item.open_time)
                helper?.setText(R.id.tvElseDate, item.enroll_end_time)
                val img: ImageView = helper!!.getView(R.id.ivImg)
                Glide.with(mContext)
                        .load(item.cover_img)
                        .apply(options)
                        .into(img)
            }
        } catch (e: Exception) {
        }

    }
}
