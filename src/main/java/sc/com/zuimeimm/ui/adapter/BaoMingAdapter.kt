/*
 * Lists sign-up entries as a title with a cover image loaded by Glide, and forwards taps on
 * ll_item to the host as a child click.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.BaoMingBean

class BaoMingAdapter(context: Context) : BaseQuickAdapter<BaoMingBean.BaoMing, BaseViewHolder>(R.layout.item_bao_ming, ArrayList()) {

    /**
     * The placeholder and error drawables are the same, so a failed cover looks like one that is
     * still loading.
     */
    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)


    override fun convert(helper: BaseViewHolder?, item: BaoMingBean.BaoMing) {
        helper?.let {
            helper?.setText(R.id.tv_sq, item.title)
            val imageView = helper?.getView<ImageView>(R.id.iv_icon)
            // Uses the context property set in the constructor, not the adapter's mContext. The !!
            // throws if iv_icon is absent.
            Glide.with(context).load(item.cover_img).apply(options).into(imageView!!)
            helper?.addOnClickListener(R.id.ll_item)
        }

    }

    var context: Context = context

}
