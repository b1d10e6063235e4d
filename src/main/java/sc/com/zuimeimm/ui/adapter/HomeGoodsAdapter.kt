/*
 * Binds home-page goods entries into item_goods_home rows. Each row shows the name, the VIP,
 * market and shop prices with a ¥ prefix, a Glide thumbnail, and one inflated tag view per
 * sign_text entry inside a FlowLayout. tvBuy and rl are registered as child click targets, so the
 * hosting screen handles their taps through the base adapter's child click listener.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.apmem.tools.layouts.FlowLayout

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.HomeDataBean

class HomeGoodsAdapter(context:Context) : BaseQuickAdapter<HomeDataBean.HomeDataDataBean.HomeDataGoodsListBean, BaseViewHolder>(R.layout.item_goods_home, ArrayList()) {
    /**
     * Built once in init and reused for every thumbnail, so all rows share the same placeholder
     * and error drawable.
     */
    internal var options: RequestOptions
    lateinit var context: Context

    init {
        options = RequestOptions()
                .placeholder(R.drawable.default_goods_home)        //加载成功之前占位图
                .error(R.drawable.default_goods_home)
        this.context=context
    }
    override fun convert(helper: BaseViewHolder?, item: HomeDataBean.HomeDataDataBean.HomeDataGoodsListBean?) {
        if (helper == null) return
        helper?.addOnClickListener(R.id.tvBuy)
        helper?.addOnClickListener(R.id.rl)

        val tvPriceOld = helper!!.getView<TextView>(R.id.tvPriceOld)
        // OR-ing the flag changes nothing when it is already set, so repeating this on a recycled
        // holder still leaves a single strike-through.
        tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)    //中划线

        item?.let {
            helper!!.setText(R.id.tvName, item.goods_name)
            helper!!.setText(R.id.tvPrice, "¥" + item.vip_price)
            helper!!.setText(R.id.tvPriceOld, "¥" + item.market_price)
            Glide.with(mContext).load(item.goods_thumb).apply(options).into(helper!!.getView<ImageView>(R.id.ivGoods))
            val flowLayout=helper!!.getView(R.id.flowLayout) as FlowLayout
            // Holders are recycled, so tags from the previously bound item must be cleared before
            // this item's sign_text is added; without this, tags would pile up.
            flowLayout.removeAllViews()
            for (s in item.sign_text){
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_goods_md_tag, null) as LinearLayout
                val textView= inflate.getChildAt(0) as TextView
                textView.setText(s)
                flowLayout.addView(inflate)
            }
            helper!!.setText(R.id.tvAX, "¥" + item.shop_price)
        }

    }
}
