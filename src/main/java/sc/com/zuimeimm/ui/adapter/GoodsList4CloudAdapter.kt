/*
 * Fills a two-column grid of goods cards, each with prices, a name, a thumbnail and a row of text
 * tags. Each card's outer margins depend on which column it lands in. The margin sizes are
 * converted from dp to pixels once in init and reused for every bind. Tags are rebuilt on each
 * bind because holders are recycled. Only taps on the card's ll view are forwarded, through
 * BaseQuickAdapter's child click callbacks.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.apmem.tools.layouts.FlowLayout

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.util.CommonUtils

class GoodsList4CloudAdapter(context: Context) :
        BaseQuickAdapter<GoodsListBean.GoodsListDataBean, BaseViewHolder>(R.layout.item_goods_4cloud, ArrayList()) {

    lateinit var context: Context
    /**
     * These three hold pixel sizes computed in init from 13, 7 and 3 dp in that order. The first
     * is the outer side margin, the second the bottom margin, and the third the margin facing the
     * other column.
     */
    var dp17 = 0
    var dp10 = 0
    var dp5 = 0

    internal var options = RequestOptions()
            .placeholder(R.drawable.default_goods_kind)
            .error(R.drawable.default_goods_kind)

    init {
        this.context = context

        dp17 = CommonUtils.dp2PX(this.context, 13)
        dp10 = CommonUtils.dp2PX(this.context, 7)
        dp5 = CommonUtils.dp2PX(this.context, 3)


    }

    override fun convert(helper: BaseViewHolder?, item: GoodsListBean.GoodsListDataBean?) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.ll)

        var view = helper!!.getView(R.id.tvPriceOld) as TextView
        view.setPaintFlags(view.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        // When item is null, only the listener and the strike-through are applied, and the other
        // views keep what the recycled holder last showed.
        if (null != item) {

            // The cast assumes the RecyclerView uses a GridLayoutManager; with any other layout
            // manager it throws ClassCastException.
            val layoutParams = helper!!.itemView.getLayoutParams() as GridLayoutManager.LayoutParams

            // odd positions are the right column, even positions the left one
            if (helper!!.layoutPosition % 2 == 1) {
                // Example: at position 3 the card gets dp5 on its left, towards the other column,
                // and dp17 on its right edge.
                layoutParams.setMargins(dp5, 0, dp17, dp10)
            } else {
                layoutParams.setMargins(dp17, 0, dp5, dp10)
            }

            helper.setText(R.id.tvAX, "¥${item.shop_price}")
            helper.setText(R.id.tvGoodsName, item.goods_name)
            helper.setText(R.id.tvNewUserPrice, item.vip_price)

            helper.setText(R.id.tvPriceOld, "¥${item.market_price}")
            Glide.with(mContext)
                    .load(item.goods_thumb)
                    .apply(options)
                    .into(helper.getView(R.id.ivGoods))

            val flowlayout = helper.getView<FlowLayout>(R.id.tagFlowLayout)

            // Clearing first stops tags from an earlier item staying on a recycled card.
            flowlayout.removeAllViews()
            if (item.sign_text !=null && item.sign_text.size > 0) {
                flowlayout.visibility = View.VISIBLE
                for (s in item.sign_text) {
                    // The tag layout's first child must be a TextView, or the cast below throws.
                    val inflate = LayoutInflater.from(context).inflate(R.layout.item_goods_md_tag, null) as LinearLayout
                    val layout =inflate.getChildAt(0)
                    (layout as TextView).text = s
                    flowlayout.addView(inflate)
                }
            }else{
                // Hiding the empty container keeps a card without tags from reserving space for
                // them.
                flowlayout.visibility = View.GONE
            }
        }
    }
}
