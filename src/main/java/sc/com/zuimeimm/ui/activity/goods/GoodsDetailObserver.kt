/*
 * Binds a goods-detail response onto the detail screen. GoodsDetailObserver fills
 * GoodsDetailActivity and wires the helper listeners AddrClickListener, TvAddClickListener,
 * SxClickListener and PhotoPageChangeListener, each of which reaches the activity through this
 * observer. GetDataObserver does the same work for ZhiBoGoodsDetailActivity with inline lambdas.
 * Both store the bean as curGoodsDetailBean before touching any view, and the collect listeners
 * later read goods_id from it. The favorite label set here is the text those listeners test to
 * choose their flag. On error, both only clear the loading state after the base handling.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.smtt.sdk.WebView

import kotlin.jvm.internal.Ref

import org.apmem.tools.layouts.FlowLayout

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.ui.adapter.GoodsDetailPhotoAdapter
import sc.com.zuimeimm.util.CommonUtils

/**
 * Callback for the GoodsDetailActivity request. The activity is public so the helper listeners
 * created below can call back into it.
 */
class GoodsDetailObserver(val activity: GoodsDetailActivity, context: Context) :
        CommObserver<GoodsDetailBean>(context) {
    override fun doSuccess(t: GoodsDetailBean) {
        // The outer catch means any exception stops the binding at that point with no message,
        // while views already set keep their new values.
        try {
            activity.dismissLoading()
            // Assigned first because the lines below and the collect listeners read from
            // curGoodsDetailBean.
            activity.curGoodsDetailBean = t
            // This has its own try, so a failure here skips only the limit label. Example:
            // limit_num 2 with goods_unit "box" gives "限购2box"; zero or less clears the label.
            try {
                if (activity.curGoodsDetailBean.data.limit_num > 0) {
                    activity.findViewById<TextView>(R.id.tvXianGou).setText("限购" + activity.curGoodsDetailBean.data.limit_num + "" + activity.curGoodsDetailBean.data.goods_unit)
                } else {
                    activity.findViewById<TextView>(R.id.tvXianGou).setText("")
                }
            } catch (e: Exception) {
            }

            // difference_price is placed between fixed text, so 10 shows "现在开通VIP会员立减10元".
            activity.findViewById<TextView>(R.id.vip_diffPrice).setText("现在开通VIP会员立减" + t.data.difference_price + "元")
            // The cart badge shows only for a positive count; zero or below hides it.
            if (t.data.cart_num > 0) {
                activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvGoodsNums).setText(t.data.cart_num.toString())
            } else {
                activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.GONE
            }
            activity.findViewById<TextView>(R.id.tvPriceDiKou).setText("爱心豆最高可抵扣" + activity.curGoodsDetailBean.data.goods_heart_num)
            activity.findViewById<TextView>(R.id.tvPriceCur).setText("" + activity.curGoodsDetailBean.data.buy_price)
            activity.findViewById<TextView>(R.id.tv_price_tip).setText(activity.curGoodsDetailBean.data.price_tip)
            activity.findViewById<TextView>(R.id.tv_dkax).setText("抵扣" + activity.curGoodsDetailBean.data.heart_num + "爱心豆")
            activity.findViewById<TextView>(R.id.tv_share_tip).setText("分享即赚\n" + activity.curGoodsDetailBean.data.share_price + "元")
            activity.findViewById<TextView>(R.id.tv_buhuo_price).setText("" + activity.curGoodsDetailBean.data.buhuo_price + "元")
            activity.findViewById<TextView>(R.id.tv_buhuo_tip).setText(activity.curGoodsDetailBean.data.buhuo_tip)
            if (activity.curGoodsDetailBean.data.isIs_buhuo) {
                activity.findViewById<LinearLayout>(R.id.ll_buhuo).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_buhuo).visibility = View.GONE
            }
            // The shipping fee is compared as the string "0": "0" shows "包邮", while "12" shows
            // "12元". A value such as "0.00" does not match and takes the second form.
            try {
                if (activity.curGoodsDetailBean.data.shipping_fee.equals("0")) {
                    activity.findViewById<TextView>(R.id.tvYouFei).setText("包邮")
                } else {
                    activity.findViewById<TextView>(R.id.tvYouFei).setText(activity.curGoodsDetailBean.data.shipping_fee + "元")
                }
            } catch (e: Exception) {
            }
            // The list is held in a Ref so PhotoPageChangeListener reads the same list whose size
            // drives the counter. It is filled after the adapter is built with it.
            val photoDatas = Ref.ObjectRef<ArrayList<String>>()
            photoDatas.element = arrayListOf<String>()
            var adapter = GoodsDetailPhotoAdapter(activity, photoDatas.element)
            activity.findViewById<TextView>(R.id.tvDetailKuCun).setText("" + CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean.data.stock_num) + activity.curGoodsDetailBean.data.goods_unit)
            photoDatas.element.addAll(t.data.images.orEmpty())
            activity.findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
            // The counter starts on the first page, so five images give "1/5".
            activity.findViewById<TextView>(R.id.tvIndex).setText("1/" + photoDatas.element.size)

            activity.findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(PhotoPageChangeListener(this, photoDatas))
            //更新显示内容
            GoodsDetailActivity.curProductName = t.data.goods_name
            // The goods name goes both to the companion field curProductName and to tvGoodsName.
            activity.findViewById<TextView>(R.id.tvGoodsName).setText("" + t.data.goods_name)
            // tvSendPrice gets shipping_fee as raw text, unlike tvYouFei above, which gets the
            // "包邮"/"元" form.
            activity.findViewById<TextView>(R.id.tvSendPrice).setText(t.data.shipping_fee)
            activity.findViewById<TextView>(R.id.tvSellNum).setText(CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean.data.sale_num))
            activity.findViewById<TextView>(R.id.tvHadGoodsNum).setText(CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean.data.stock_num) + activity.curGoodsDetailBean.data.goods_unit)
            // The attribute summary lists every curr_attr value with a trailing comma, then one
            // unit. Values "Red" and "L" with unit "box" give "Red,L,1box". A null or empty list,
            // or an exception while building, gives just "1box".
            activity.findViewById<TextView>(R.id.tvCurAttr).setText(run {
                var result = ""
                try {
                    if (t.data.curr_attr == null || t.data.curr_attr.size == 0) {
                        result += "1${t.data.goods_unit}"
                    } else {
                        for (bean in t.data.curr_attr) {
                            result += bean.attr_value + ","
                        }
                        result += "1${t.data.goods_unit}"
                    }
                } catch (e: Exception) {
                    result = "1${t.data.goods_unit}"
                }
                result
            })
            // The content HTML is passed through getHtmlData and loaded as UTF-8 text with null
            // base and history URLs.
            activity.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, CommonUtils.getHtmlData(t.data.content), "text/html", "UTF-8", null)
            // One tag TextView is inflated for each goods_ensure entry and added to the flow
            // layout; a null list adds none.
            for (tip in t.data.goods_ensure.orEmpty()) {
                var item = LayoutInflater.from(activity).inflate(R.layout.item_goods_tag_bz, null) as TextView
                item.setText(tip)
                activity.findViewById<FlowLayout>(R.id.flowLayoutGoodBZ).addView(item)
            }

            // These listeners hold this observer and reach the activity through it: the address
            // row calls showPickerView, and tvAdd and ll_sx both call showAttr.
            activity.findViewById<LinearLayout>(R.id.ll_addr).setOnClickListener(AddrClickListener(this))
            activity.findViewById<TextView>(R.id.tvAdd).setOnClickListener(TvAddClickListener(this))
            activity.findViewById<LinearLayout>(R.id.ll_sx).setOnClickListener(SxClickListener(this))
            //展示是否收藏
            var drawableUnSelect = App.context.getResources().getDrawable(R.drawable.unselected)
            var drawableCollect = App.context.getResources().getDrawable(R.drawable.goods_collect)
            // Bounds are set first because setCompoundDrawables draws with a drawable's current
            // bounds. The label chosen here is the one CollectClickListener checks for "取消".
            if (activity.curGoodsDetailBean.data.is_favorite == 0) {
                drawableUnSelect.setBounds(0, 0, drawableUnSelect.getMinimumWidth(), drawableUnSelect.getMinimumHeight())//设置边界
                activity.findViewById<TextView>(R.id.tvSelect).setText("收藏")
                activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawableUnSelect, null, null)//画在上边
            } else {
                drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight())//设置边界
                activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawableCollect, null, null)//画在上边
                activity.findViewById<TextView>(R.id.tvSelect).setText("取消收藏")
            }
        }catch (e:Exception){}

    }

    /**
     * Base error handling runs first, then the loading state is cleared; no views are changed.
     */
    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        activity.dismissLoading()
    }
}

/**
 * Performs the same binding as GoodsDetailObserver, for ZhiBoGoodsDetailActivity, with the pager,
 * address and attribute listeners written inline instead of as helper classes.
 */
class GetDataObserver(val activity: ZhiBoGoodsDetailActivity, context: Context) : CommObserver<GoodsDetailBean>(context) {
    override fun doSuccess(goodsDetailBean: GoodsDetailBean) {
        try {
            activity.dismissLoading()
            activity.curGoodsDetailBean = goodsDetailBean
            // This has its own try, so only the limit label is skipped on failure. Example:
            // limit_num 3 with unit "box" gives "限购3box".
            try {
                if (activity.curGoodsDetailBean.data.limit_num > 0) {
                    activity.findViewById<TextView>(R.id.tvXianGou).text = "限购${activity.curGoodsDetailBean.data.limit_num}${activity.curGoodsDetailBean.data.goods_unit}"

                } else {
                    activity.findViewById<TextView>(R.id.tvXianGou).text = ""

                }
            } catch (e: Exception) {
            }
            activity.findViewById<TextView>(R.id.vip_diffPrice).text = "现在开通VIP会员立减${goodsDetailBean.data.difference_price}元"

            // As above, the cart badge is visible only for a positive cart_num.
            if (goodsDetailBean.data.cart_num > 0) {
                activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvGoodsNums).text = "${goodsDetailBean.data.cart_num}"
            } else {
                activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.GONE

            }


            activity.findViewById<TextView>(R.id.tvPriceDiKou).text = "爱心豆最高可抵扣" + activity.curGoodsDetailBean.data.goods_heart_num
            activity.findViewById<TextView>(R.id.tvPriceCur).text = "" + activity.curGoodsDetailBean.data.buy_price

            //价格说明
            activity.findViewById<TextView>(R.id.tv_price_tip).text = activity.curGoodsDetailBean.data.price_tip
            activity.findViewById<TextView>(R.id.tv_dkax).text = "抵扣" + activity.curGoodsDetailBean.data.heart_num + "爱心豆"
            //分享价格
            activity.findViewById<TextView>(R.id.tv_share_tip).text = "分享即赚\n${activity.curGoodsDetailBean.data.share_price}元"

            //补货
            activity.findViewById<TextView>(R.id.tv_buhuo_price).text = "${activity.curGoodsDetailBean.data.buhuo_price}元"
            activity.findViewById<TextView>(R.id.tv_buhuo_tip).text = activity.curGoodsDetailBean.data.buhuo_tip

            if (activity.curGoodsDetailBean.data.isIs_buhuo) {
                activity.findViewById<LinearLayout>(R.id.ll_buhuo).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_buhuo).visibility = View.GONE

            }



            try {
                // Exact string compare: only "0" shows "包邮", and "15" shows "15元".
                if (activity.curGoodsDetailBean.data.shipping_fee == "0") {
                    activity.findViewById<TextView>(R.id.tvYouFei).text = "包邮"

                } else {

                    activity.findViewById<TextView>(R.id.tvYouFei).text = activity.curGoodsDetailBean.data.shipping_fee + "元"

                }

            } catch (e: Exception) {
            }

            // A plain list instead of a Ref, because the inline page listener captures this local
            // directly and reads its size when a page is selected.
            var photoDatas: ArrayList<String> = ArrayList()
            var adapter = GoodsDetailPhotoAdapter(activity, photoDatas)
            activity.findViewById<TextView>(R.id.tvDetailKuCun).text = "${CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean.data.stock_num)}${activity.curGoodsDetailBean.data.goods_unit}"
            photoDatas.addAll(goodsDetailBean.data.images.orEmpty())
            activity.findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
            activity.findViewById<TextView>(R.id.tvIndex).text = "1/${photoDatas.size}"
            activity.findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // Pages are zero-based, so index 0 with 4 images shows "1/4".
                override fun onPageSelected(p0: Int) {
                    activity.findViewById<TextView>(R.id.tvIndex).text = "${p0 + 1}/${photoDatas.size}"
                }
            })
            // Keeps the goods name in ZhiBoGoodsDetailActivity's companion field curProductName.
            ZhiBoGoodsDetailActivity.curProductName = goodsDetailBean.data.goods_name
            activity.findViewById<TextView>(R.id.tvGoodsName).text = goodsDetailBean.data.goods_name
            activity.findViewById<TextView>(R.id.tvSendPrice).text = goodsDetailBean.data.shipping_fee
            activity.findViewById<TextView>(R.id.tvSellNum).text = CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean.data.sale_num)
            activity.findViewById<TextView>(R.id.tvHadGoodsNum).text = "${CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean.data.stock_num)}${activity.curGoodsDetailBean.data.goods_unit}"
            // The try is an expression: its value, or "1" plus the unit on any exception, becomes
            // the tvCurAttr text. Values "Red" and "L" with unit "box" give "Red,L,1box".
            var selectAttrStr = try {
                var str = ""
                if (goodsDetailBean.data.curr_attr == null || goodsDetailBean.data.curr_attr.size == 0) {
                    str = "1${goodsDetailBean.data.goods_unit}"
                } else {
                    for ((goodsAttrBean1, item) in goodsDetailBean.data.curr_attr.withIndex()) {
                        str += "${item.attr_value},"
                    }
                    str += "1${goodsDetailBean.data.goods_unit}"
                }
                str
            } catch (e: Exception) {
                "1${goodsDetailBean.data.goods_unit}"
            }
            activity.findViewById<TextView>(R.id.tvCurAttr).text = selectAttrStr

            activity.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                    null, CommonUtils.getHtmlData(goodsDetailBean.data.content), "text/html", "UTF-8", null
            )

            // One inflated tag view for each goods_ensure entry; a null list adds nothing.
            for ((goodsAttrBean1, item) in goodsDetailBean.data.goods_ensure.orEmpty().withIndex()) {
                var tv = LayoutInflater.from(activity).inflate(R.layout.item_goods_tag_bz, null) as TextView
                tv.text = item
                activity.findViewById<FlowLayout>(R.id.flowLayoutGoodBZ).addView(tv)
            }
            // These lambdas capture the activity directly and do what AddrClickListener,
            // TvAddClickListener and SxClickListener do through GoodsDetailObserver.
            activity.findViewById<LinearLayout>(R.id.ll_addr).setOnClickListener {
                activity.showPickerView()
            }
            activity.findViewById<TextView>(R.id.tvAdd).setOnClickListener {
                activity.showAttr()
            }

            //规格
            activity.findViewById<LinearLayout>(R.id.ll_sx).setOnClickListener {
                activity.showAttr()
            }

            // Drawables are loaded from the application context. Their bounds must be set before
            // setCompoundDrawables will draw them.
            val drawable = App.context.resources.getDrawable(R.drawable.unselected)
            val drawableSelect = App.context.resources.getDrawable(R.drawable.goods_collect)
            // When is_favorite is 0, the label reads "收藏". Any other value gives "取消收藏".
            // InitListener2 reads this label text to decide whether to add or remove, so
            // the two texts must stay in step.
            if (activity.curGoodsDetailBean.data.is_favorite == 0) {
                drawable!!.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight())
                activity.findViewById<TextView>(R.id.tvSelect).text = "收藏"
                activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawable, null, null)

            } else {
                drawableSelect!!.setBounds(0, 0, drawableSelect!!.getMinimumWidth(), drawableSelect!!.getMinimumHeight())
                activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawableSelect, null, null)
                activity.findViewById<TextView>(R.id.tvSelect).text = "取消收藏"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Clears only the loading state after the base error handling, leaving the views as they were.
     */
    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        activity.dismissLoading()
    }


}
