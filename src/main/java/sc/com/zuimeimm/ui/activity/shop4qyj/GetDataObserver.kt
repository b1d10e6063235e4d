/*
 * Fills the goods detail screen from a GoodsDetailBean reply. On success it stores the bean as the
 * activity's curGoodsDetailBean, which CollectClickListener later reads for goods_id. It then
 * writes prices, stock, shipping, attributes, photos, HTML content, guarantee tags and the
 * favorite state into views, and wires the address and attribute buttons. Several groups sit in
 * their own try blocks, so a failure there skips only that group; any other exception silently
 * stops the rest of the update at that point.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj

import android.content.Context
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.smtt.sdk.WebView

import org.apmem.tools.layouts.FlowLayout

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.ui.adapter.GoodsDetailPhotoAdapter
import sc.com.zuimeimm.util.CommonUtils

internal class GetDataObserver(private val activity: GoodsDetail4QYJActivity, context: Context) : CommObserver<GoodsDetailBean>(context) {

    override fun doSuccess(t: GoodsDetailBean) {
        try {
            // Dismissed first so the loading view is hidden even if a later step throws.
            activity.dismissLoading()
            //更新当前商品
            activity.curGoodsDetailBean = t

            // is_vip hides the upgrade row; a null data throws here and leaves the row as it was.
            try {
                if (activity.curGoodsDetailBean!!.data!!.is_vip) {
                    activity.findViewById<View>(R.id.ll_shengji).visibility = View.GONE
                } else {
                    activity.findViewById<View>(R.id.ll_shengji).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }

            try {
                // For example, limit_num 2 shows the limit text followed by 2 and goods_unit; a
                // limit of 0 or below empties the label.
                if (activity.curGoodsDetailBean!!.data!!.limit_num > 0) {
                    (activity.findViewById<View>(R.id.tvXianGou) as TextView).text = "限购" + activity.curGoodsDetailBean!!.data!!.limit_num + "" + activity.curGoodsDetailBean!!.data!!.goods_unit
                } else {
                    (activity.findViewById<View>(R.id.tvXianGou) as TextView).text = ""
                }
            } catch (e: Exception) {
            }


            (activity.findViewById<View>(R.id.vip_diffPrice) as TextView).text = "现在开通VIP会员立减" + t.data!!.difference_price + "元"
            // The cart badge shows only for a positive cart_num, for example 3 shows "3";
            // otherwise it is hidden.
            if (t.data!!.cart_num > 0) {
                (activity.findViewById<View>(R.id.tvGoodsNums) as TextView).visibility = View.VISIBLE
                (activity.findViewById<View>(R.id.tvGoodsNums) as TextView).text = t.data!!.cart_num.toString() + ""
            } else {
                (activity.findViewById<View>(R.id.tvGoodsNums) as TextView).visibility = View.GONE
            }
            (activity.findViewById<View>(R.id.tvPriceDiKou) as TextView).text = "爱心豆最高可抵扣" + activity.curGoodsDetailBean!!.data!!.goods_heart_num
            (activity.findViewById<View>(R.id.tvPriceCur) as TextView).text = "" + activity.curGoodsDetailBean!!.data!!.buy_price

            (activity.findViewById<View>(R.id.tvPrice_sxPre) as TextView).text = "¥" + activity.curGoodsDetailBean!!.data!!.elide_price
            (activity.findViewById<View>(R.id.tvPrice_sxPre) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            (activity.findViewById<View>(R.id.tv_price_tip) as TextView).text = activity.curGoodsDetailBean!!.data!!.price_tip

            (activity.findViewById<View>(R.id.tv_share_tip) as TextView).text = activity.curGoodsDetailBean!!.data!!.share_tip


            //爱心豆
            (activity.findViewById<View>(R.id.tv_dkax) as TextView).text = "抵扣" + activity.curGoodsDetailBean!!.data!!.heart_num + "爱心豆"


            try {
                // A shipping_fee of "0" shows the free-shipping text, and any other value is shown
                // with a yuan suffix; a null fee throws into the empty catch and leaves the label
                // unchanged.
                if (activity.curGoodsDetailBean!!.data!!.shipping_fee!! == "0") {
                    (activity.findViewById<View>(R.id.tvYouFei) as TextView).text = "包邮"
                } else {
                    (activity.findViewById<View>(R.id.tvYouFei) as TextView).text = activity.curGoodsDetailBean!!.data!!.shipping_fee + "元"
                }

            } catch (e: Exception) {
            }

            // The page counter reads this list's size, both here and in the page listener below.
            val photoDatas = ArrayList<String?>()

            val photoAdapter = GoodsDetailPhotoAdapter(activity, photoDatas)
            (activity.findViewById<View>(R.id.tvDetailKuCun) as TextView).text = (CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean!!.data!!.stock_num) + activity.curGoodsDetailBean!!.data!!.goods_unit)
            // A null image list adds nothing, which leaves the counter at 1/0.
            photoDatas.addAll(t.data!!.getImages().orEmpty())

            (activity.findViewById<View>(R.id.mViewPager) as ViewPager).adapter = photoAdapter
            (activity.findViewById<View>(R.id.tvIndex) as TextView).text = "1/" + photoDatas.size

            (activity.findViewById<View>(R.id.mViewPager) as ViewPager)
                    .addOnPageChangeListener (object: ViewPager.OnPageChangeListener {
                        // Positions start at 0, so the second page shows 2/N.
                        override fun onPageSelected(position: Int) {
                            (activity.findViewById<View>(R.id.tvIndex) as TextView).text = (position + 1).toString() + "/" + photoDatas.size
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }
                    })

            // Set on the activity class rather than on this instance, so the name is shared across
            // instances.
            GoodsDetail4QYJActivity.curProductName = t.data!!.goods_name

            (activity.findViewById<View>(R.id.tvGoodsName) as TextView).text = t.data!!.goods_name
            (activity.findViewById<View>(R.id.tvSendPrice) as TextView).text = t.data!!.shipping_fee
            (activity.findViewById<View>(R.id.tvSellNum) as TextView).text = CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean!!.data!!.sale_num)
            (activity.findViewById<View>(R.id.tvHadGoodsNum) as TextView).text = (CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean!!.data!!.stock_num) + activity.curGoodsDetailBean!!.data!!.goods_unit)
            var attrStr = ""
            try {
                // Each curr_attr value is followed by a comma, then 1 and goods_unit come last;
                // values Red and L with unit piece give Red,L,1piece. A null, empty or failing
                // list falls back to just 1 and the unit.
                if (t.data!!.curr_attr != null && t.data!!.curr_attr!!.isNotEmpty()) {
                    for (us in t.data!!.curr_attr!!) {
                        attrStr += us.attr_value + ","
                    }
                    attrStr += ("1") + t.data!!.goods_unit
                } else {
                    attrStr = ("1") + t.data!!.goods_unit
                }
            } catch (ert: Exception) {
                attrStr = ("1") + t.data!!.goods_unit
            }

            (activity.findViewById<View>(R.id.tvCurAttr) as TextView).text = attrStr
            (activity.findViewById<View>(R.id.webView) as WebView)
                    .loadDataWithBaseURL(null, CommonUtils.getHtmlData(t.data!!.content), "text/html", "UTF-8", null)

            // A null goods_ensure adds no tags, and the click listeners and the favorite state
            // below are still set.
            for (s in t.data!!.goods_ensure.orEmpty()) {
                val tv = LayoutInflater.from(activity).inflate(R.layout.item_goods_tag_bz, null) as TextView
                tv.text = s
                // Tags are appended, so every successful reply adds its tags after any already in
                // the layout.
                activity.findViewById<FlowLayout>(R.id.flowLayoutGoodBZ).addView(tv)
            }

            //点击添加地址
            activity.findViewById<LinearLayout>(R.id.ll_addr).setOnClickListener {
                activity.showPickerView()
            }

            // tvAdd and the ll_sx row both open the attribute chooser through showAttr.
            activity.findViewById<TextView>(R.id.tvAdd).setOnClickListener {
                activity.showAttr()
            }

            activity.findViewById<LinearLayout>(R.id.ll_sx).setOnClickListener {
                activity.showAttr()
            }


            // Both drawables are loaded, but only the one matching is_favorite gets bounds and is
            // used.
            val drawablea = App.context.resources.getDrawable(R.drawable.unselected)
            val selectDrawable = App.context.resources.getDrawable(R.drawable.goods_collect)

            // is_favorite 0 shows the unfavorited icon and label, and any other value shows the
            // favorited ones; CollectClickListener reads this label to choose the next request
            // flag.
            if (activity.curGoodsDetailBean!!.data!!.is_favorite == 0) {
                drawablea.setBounds(0, 0, drawablea.minimumWidth, drawablea.minimumHeight)
                (activity.findViewById<View>(R.id.tvSelect) as TextView).text = "收藏"
                (activity.findViewById<View>(R.id.tvSelect) as TextView).setCompoundDrawables(null, drawablea, null, null)
            } else {
                selectDrawable.setBounds(0, 0, selectDrawable.minimumWidth, selectDrawable.minimumHeight)
                (activity.findViewById<View>(R.id.tvSelect) as TextView).setCompoundDrawables(null, selectDrawable, null, null)
                (activity.findViewById<View>(R.id.tvSelect) as TextView).text = "取消收藏"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hides loading after the base error handling; nothing here touches the detail views.
     */
    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        activity.dismissLoading()
    }

}
