/*
 * Binds each goods entry to a list row with its prices, name, slogan, thumbnail and a row of text
 * tags built from sign_text. Holders are recycled, so every bind clears the tag container before
 * adding this item's tags. Taps on the buy button and on the row are forwarded separately through
 * BaseQuickAdapter's child click callbacks.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.apmem.tools.layouts.FlowLayout

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GoodsListBean

class GoodsListAdapter(context: Context) :
        BaseQuickAdapter<GoodsListBean.GoodsListDataBean, BaseViewHolder>(R.layout.item_goods_list, ArrayList()) {
    var context: Context

    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsListBean.GoodsListDataBean?) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.tvBuy)
        helper!!.addOnClickListener(R.id.rl)
        var view = helper!!.getView(R.id.tvPriceOld) as TextView
        view.setPaintFlags(view.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        // A null item leaves the texts, image and tags as the recycled holder last had them.
        if (null != item) {
            helper.setText(R.id.tvAX, "¥${item.shop_price}")
            helper.setText(R.id.tvGoodsName, item.goods_name)
            helper.setText(R.id.tvNewUserPrice, "¥${item.vip_price}")

            helper.setText(R.id.tvPriceOld, "¥${item.market_price}")
            helper.setText(R.id.tvGoodsName2, item.slogan)
            Glide.with(mContext)
                    .load(item.goods_thumb)
                    .apply(options)
                    .into(helper.getView(R.id.ivGoods))

            val flowlayout = helper.getView<FlowLayout>(R.id.tagFlowLayout)

            flowlayout.removeAllViews()
            // Visibility is never changed here, so an item with no tags shows an empty container.
            // Example: a sign_text of two strings adds two inflated tag views in that order, each
            // needing a TextView as its first child.
            if (item.sign_text !=null && item.sign_text.size > 0) {
                for (s in item.sign_text) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.item_goods_md_tag, null) as LinearLayout
                    val layout =inflate.getChildAt(0)
                    (layout as TextView).text = s
                    flowlayout.addView(inflate)
                }
            }
        }
    }
}
