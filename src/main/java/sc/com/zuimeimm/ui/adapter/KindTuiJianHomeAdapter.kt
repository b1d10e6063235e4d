/*
 * Binds goods list entries into item_kind_tuijian_home cells of a GridLayoutManager list, laid out
 * like the category adapter but with the side margins swapped. convert sets margins by position
 * parity, fills prices, name and a Glide thumbnail, then rebuilds the FlowLayout of tags from
 * sign_text. Each bind clears the tag container and resets its visibility, because recycled
 * holders still carry the previous item's views.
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

/**
 * 主页分类推荐数据
 */
class KindTuiJianHomeAdapter(context: Context) : BaseQuickAdapter<GoodsListBean.GoodsListDataBean, BaseViewHolder>(R.layout.item_kind_tuijian_home, ArrayList()) {
    internal var options = RequestOptions().placeholder(R.drawable.default_goods_kind).error(R.drawable.default_goods_kind)

    lateinit var context: Context

    var dp17: Int
    var dp10: Int
    var dp5: Int

    init {
        this.context = context
        // Pixel values from CommonUtils.dp2PX of 13, 7 and 3, computed once and reused as margins
        // on every bind.
        dp17 = CommonUtils.dp2PX(this.context, 13)
        dp10 = CommonUtils.dp2PX(this.context, 7)
        dp5 = CommonUtils.dp2PX(this.context, 3)
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsListBean.GoodsListDataBean?) {
        if (helper != null) {
            // 为商品条目添加点击事件
            helper.addOnClickListener(R.id.ll)
            val tvPriceOld = helper.getView<TextView>(R.id.tvPriceOld)
            tvPriceOld.paintFlags = tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            if (item != null) {
                // Throws ClassCastException unless the RecyclerView is laid out by a
                // GridLayoutManager.
                val lyp = helper.itemView.layoutParams as GridLayoutManager.LayoutParams
                // Even positions get left dp17 and right dp5, odd positions the reverse, e.g.
                // position 1 gets left dp2PX(3) and right dp2PX(13), with bottom dp10. Any row
                // counted before the goods in layoutPosition flips which cell gets which side.
                if (helper.layoutPosition % 2 == 0) {
                    lyp.setMargins(dp17, 0, dp5, dp10)
                } else {
                    lyp.setMargins(dp5, 0, dp17, dp10)
                }
                helper.setText(R.id.tvAX, "¥" + item.shop_price)
                helper.setText(R.id.tvName, item.goods_name)
                helper.setText(R.id.tvPriceSE, item.vip_price)
                helper.setText(R.id.tvPriceOld, "¥" + item.market_price)
                val iv = helper.getView<ImageView>(R.id.ivGoods)
                Glide.with(mContext).load(item.goods_thumb).apply(options).into(iv)

                val flowLayout = helper.getView<FlowLayout>(R.id.ll_container)
                // Without this the tags of every item this holder showed before would stay and new
                // ones would be appended.
                flowLayout.removeAllViews()
                if (item.sign_text != null && item.sign_text.size > 0) {
                    flowLayout.visibility = View.VISIBLE
                    for (i in item.sign_text) {
                        // With a null parent the tag root's layout_ attributes are ignored; the
                        // cast needs the tag layout's first child to be a TextView.
                        val tagFromXml = LayoutInflater.from(context).inflate(R.layout.item_goods_md_tag, null) as LinearLayout
                        val text = tagFromXml.getChildAt(0) as TextView
                        text.text = i
                        flowLayout.addView(tagFromXml)
                    }

                } else {
                    // Hidden when sign_text is null or empty so no blank tag row is left.
                    flowLayout.visibility = View.GONE
                }
            }
        }
    }
}
