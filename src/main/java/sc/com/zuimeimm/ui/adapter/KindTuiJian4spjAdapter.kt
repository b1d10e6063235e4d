/*
 * Binds goods list entries into item_kind_spj_1 rows through BaseQuickAdapter, which calls convert
 * for each row it shows. Each bind registers the ll view for child-click callbacks and strikes
 * through the old price. It then fills the name, the vip price, the shop and market prices with a
 * ¥ prefix, and a Glide thumbnail.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GoodsListBean
import sc.com.zuimeimm.util.CommonUtils

class KindTuiJian4spjAdapter(context: Context) : BaseQuickAdapter<GoodsListBean.GoodsListDataBean, BaseViewHolder>(R.layout.item_kind_spj_1, ArrayList()) {
    /**
     * Shared by every bind: default_goods_kind shows while the thumbnail loads and stays if
     * loading fails.
     */
    internal var options = RequestOptions().placeholder(R.drawable.default_goods_kind).error(R.drawable.default_goods_kind)

    lateinit var context: Context

    var dp17: Int
    var dp10: Int
    var dp5: Int

    init {
        this.context = context
        dp17 = CommonUtils.dp2PX(this.context, 13)
        dp10 = CommonUtils.dp2PX(this.context, 7)
        dp5 = CommonUtils.dp2PX(this.context, 3)
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsListBean.GoodsListDataBean?) {
        if (helper != null) {
            helper.addOnClickListener(R.id.ll)
            val tvPriceOld = helper.getView<TextView>(R.id.tvPriceOld)
            // OR-ing the flag keeps the view's other paint flags, so repeat binds of a recycled
            // row change nothing further; it runs even when item is null.
            tvPriceOld.paintFlags = tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            if (item != null) {
                helper.setText(R.id.tvAX, "¥" + item.shop_price)
                helper.setText(R.id.tvName, item.goods_name)
                helper.setText(R.id.tvPriceSE, item.vip_price)
                helper.setText(R.id.tvPriceOld, "¥" + item.market_price)
                val iv = helper.getView<ImageView>(R.id.ivGoods)
                Glide.with(mContext).load(item.goods_thumb).apply(options).into(iv)
            }
        }
    }
}
