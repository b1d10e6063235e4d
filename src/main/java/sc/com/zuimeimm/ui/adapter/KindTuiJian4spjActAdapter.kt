/*
 * Binds goods entries into item_kind_spj_2 cells of a two-column grid and gives left and right
 * cells mirrored margins by position parity. Each cell is filled with prices, name, a Glide
 * thumbnail and a FlowLayout of sign_text tags, and the tag row is hidden when there are no tags.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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

class KindTuiJian4spjActAdapter(context: Context) : BaseQuickAdapter<GoodsListBean.GoodsListDataBean, BaseViewHolder>(R.layout.item_kind_spj_2, ArrayList()) {
    internal var options: RequestOptions
    lateinit var context: Context
    /**
     * Hold the CommonUtils.dp2PX results for 12, 7 and 3, computed once at construction and reused
     * for every cell's margins.
     */
    var dp17: Int
    var dp10: Int
    var dp5: Int

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_kind)        //加载成功之前占位图
                .error(R.drawable.default_goods_kind)
        this.context = context
        dp17 = CommonUtils.dp2PX(this.context, 12)
        dp10 = CommonUtils.dp2PX(this.context, 7)
        dp5 = CommonUtils.dp2PX(this.context, 3)
    }


    override fun convert(helper: BaseViewHolder?, item: GoodsListBean.GoodsListDataBean?) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.ll)

        val tvPriceOld = helper!!.getView<TextView>(R.id.tvPriceOld)
        tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)    //中划线

        item?.let {
            // The cast requires the list to use a GridLayoutManager; the parameters are edited in
            // place on the item view.
            var lp: GridLayoutManager.LayoutParams = helper!!.itemView.layoutParams as GridLayoutManager.LayoutParams
            // Even positions are the left column. Position 4 gets dp5 on its outer left and dp17
            // on its inner right, and position 5 gets the mirror, so neighbours are separated by
            // two dp17 gaps. A header would shift the parity, since layoutPosition counts it.
            if (helper!!.layoutPosition % 2 == 0) {  //left
                lp.setMargins(dp5, 0, dp17, dp10)
            } else
                lp.setMargins(dp17, 0, dp5, dp10)

            helper!!.setText(R.id.tvAX, "¥" + it.shop_price)
            helper!!.setText(R.id.tvName, it.goods_name)
            helper!!.setText(R.id.tvPrice, it.vip_price)
            helper!!.setText(R.id.tvPriceOld, "¥" + it.market_price)
            Glide.with(mContext).load(it.goods_thumb).apply(options).into(helper!!.getView<ImageView>(R.id.ivGoods))
            val flowLayout = helper!!.getView(R.id.flowLayout) as FlowLayout
            flowLayout.removeAllViews()
            // Visibility is set in both branches because a recycled cell may have been shown or
            // hidden by its previous item.
            if (it.sign_text != null && it.sign_text.size > 0) {
                flowLayout.visibility=View.VISIBLE
                for (s in it.sign_text) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.item_goods_md_tag_spj, null) as LinearLayout
                    val textView = inflate.getChildAt(0) as TextView
                    textView.setText(s)
                    flowLayout.addView(inflate)
                }
            }
            else  flowLayout.visibility=View.GONE
        }
    }
}
