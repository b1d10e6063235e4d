/*
 * Handles the goods detail response and fills the detail screen. It stores the bean on the
 * activity, where the click listeners later read it, writes price, stock, shipping, limit and
 * cart-count text, and loads the photo pager and HTML content. It also adds guarantee tags, wires
 * the address and attribute pickers, and sets the favourite label. The whole body sits in a try
 * that swallows exceptions, so a failure at any step leaves the later views unfilled. Nested tries
 * let a failure in the limit or shipping section pass without stopping the rest.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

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

internal class GoodsDetail4CloudDataObserver(private val activity: GoodsDetail4CloudActivity, context: Context) : CommObserver<GoodsDetailBean>(context) {
    override fun doSuccess(value: GoodsDetailBean) {
        try {
            activity.dismissLoading()
            // Stored first, because AttrClickListener and CollectClickListener dereference
            // curGoodsDetailBean with !!.
            activity.curGoodsDetailBean = value
            try {
                // A positive limit_num is shown with goods_unit appended, for example 3 and "pcs"
                // gives "限购3pcs". Zero or a negative value clears the text.
                if (activity.curGoodsDetailBean!!.data!!.limit_num > 0) {
                    activity.findViewById<TextView>(R.id.tvXianGou).text = "限购" + activity.curGoodsDetailBean!!.data!!.limit_num + "" + activity.curGoodsDetailBean!!.data!!.goods_unit
                } else {
                    activity.findViewById<TextView>(R.id.tvXianGou).text = ""
                }
            } catch (e: Exception) {
            }

            //ll_vip
            activity.findViewById<TextView>(R.id.vip_diffPrice).text = "现在开通VIP会员立减" + value.data!!.difference_price + "元"

            //购物车
            if (value.data!!.cart_num > 0) {
                // The cart badge is shown only when cart_num is above zero.
                activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvGoodsNums).text = value.data!!.cart_num.toString() + ""
            } else {
                activity.findViewById<TextView>(R.id.tvGoodsNums).visibility = View.GONE
            }

            activity.findViewById<TextView>(R.id.tvPriceDiKou).text = "爱心豆最高可抵扣" + activity.curGoodsDetailBean!!.data!!.goods_heart_num
            //显示价格
            activity.findViewById<TextView>(R.id.tvPriceCur).text = activity.curGoodsDetailBean!!.data!!.buy_price.toString() + ""
            activity.findViewById<TextView>(R.id.tvPrice_sxPre).text = "¥" + activity.curGoodsDetailBean!!.data!!.elide_price
            val textPaint = activity.findViewById<TextView>(R.id.tvPrice_sxPre).paint //获取画笔对象
            // Assigning flags replaces all existing paint flags with strike-through plus
            // anti-alias, so the original price appears crossed out.
            textPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            activity.findViewById<TextView>(R.id.tv_price_tip).text = activity.curGoodsDetailBean!!.data!!.price_tip
            activity.findViewById<TextView>(R.id.tv_share_tip).text = activity.curGoodsDetailBean!!.data!!.share_tip
            try {
                // This is an exact string comparison: only "0" shows the free-shipping text, so
                // "0.00" would display "0.00元".
                if (activity.curGoodsDetailBean!!.data!!.shipping_fee.equals("0")) {
                    activity.findViewById<TextView>(R.id.tvYouFei).text = "包邮"
                } else {
                    activity.findViewById<TextView>(R.id.tvYouFei).text = activity.curGoodsDetailBean!!.data!!.shipping_fee + "元"
                }
            } catch (e: Exception) {
            }
            // The adapter is built on photoDatas before the image URLs are added to that same
            // list, and is attached to the pager afterwards.
            val photoDatas = ArrayList<String>()
            val photoAdapter = GoodsDetailPhotoAdapter(activity, photoDatas)

            activity.findViewById<TextView>(R.id.tvDetailKuCun).text = CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean!!.data!!.stock_num) + activity.curGoodsDetailBean!!.data!!.goods_unit

            photoDatas.addAll(value.data!!.images.orEmpty())
            activity.findViewById<ViewPager>(R.id.mViewPager).adapter = photoAdapter
            // Starts at "1/N". With no images this reads "1/0".
            activity.findViewById<TextView>(R.id.tvIndex).text = "1/" + photoDatas.size
            activity.findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // The pager position is zero-based, so position 2 of 5 images shows "3/5".
                override fun onPageSelected(position: Int) {
                    activity.findViewById<TextView>(R.id.tvIndex).text = (position + 1).toString() + "/" + photoDatas.size
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })

            // curProductName is accessed through the class rather than an instance, so the last
            // loaded goods name overwrites it for every reader.
            GoodsDetail4CloudActivity.curProductName = value.data!!.goods_name!!
            activity.findViewById<TextView>(R.id.tvGoodsName)!!.text = value.data!!.goods_name
            activity.findViewById<TextView>(R.id.tvSendPrice)!!.text = value.data!!.shipping_fee
            activity.findViewById<TextView>(R.id.tvSellNum)!!.text = CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean!!.data!!.sale_num)
            activity.findViewById<TextView>(R.id.tvHadGoodsNum).text = CommonUtils.kunCunToStrShow(activity.curGoodsDetailBean!!.data!!.stock_num) + activity.curGoodsDetailBean!!.data!!.goods_unit

            // 当前规格: 各规格值以逗号连接, 后接数量和单位
            val curAttrValWhole = "1" + value.data!!.goods_unit
            // Attribute values are joined with commas, then followed by a fixed quantity of 1 and
            // the unit. For example, values "Red" and "L" with unit "pcs" give "Red,L,1pcs". A
            // null or empty curr_attr, or any exception, gives just "1pcs".
            activity.findViewById<TextView>(R.id.tvCurAttr).text = kotlin.run {
                try {
                    if (value.data!!.curr_attr != null && value.data!!.curr_attr!!.size != 0) {
                        var stringBuilder = ""
                        for (str in value.data!!.curr_attr!!) {
                            stringBuilder += str.attr_value + ","
                        }
                        stringBuilder + curAttrValWhole
                    } else {
                        curAttrValWhole
                    }
                } catch (e: Exception) {
                    curAttrValWhole
                }
            }

            // HTML is loaded with a null base URL, from the markup CommonUtils.getHtmlData builds
            // from the content field.
            activity.findViewById<WebView>(R.id.webView)!!.loadDataWithBaseURL(null, CommonUtils.getHtmlData(value.data!!.content), "text/html", "UTF-8", null)

            for (s in value.data!!.goods_ensure.orEmpty()) {
                // Inflates one tag TextView per guarantee string without a parent and appends it
                // to the flow layout. A null goods_ensure adds none.
                val mTvEnsure = LayoutInflater.from(activity).inflate(R.layout.item_goods_tag_bz, null) as TextView
                mTvEnsure.text = s
                activity.findViewById<FlowLayout>(R.id.flowLayoutGoodBZ).addView(mTvEnsure)
            }

            //切换收/发货地址
            activity.findViewById<LinearLayout>(R.id.ll_addr).setOnClickListener(View.OnClickListener {
                //弹框展示三级列表
                activity.showPickerView()
            })
            //数量选择和规格选择
            activity.findViewById<TextView>(R.id.tvAdd).setOnClickListener(View.OnClickListener {
                //弹出规格布局
                activity.showAttr()
            })
            // tvAdd and ll_sx both open the same attribute picker.
            activity.findViewById<LinearLayout>(R.id.ll_sx).setOnClickListener(View.OnClickListener {
                //弹出规格布局
                activity.showAttr()
            })

            //是否收藏展示
            val drawable = App.context.resources.getDrawable(R.drawable.unselected)
            val drawable_yes = App.context.resources.getDrawable(R.drawable.goods_collect)
            // Only is_favorite == 0 counts as not collected, and any other value shows the
            // collected state. CollectClickListener later reads this label to decide its request.
            if (activity.curGoodsDetailBean!!.data!!.is_favorite == 0) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                activity.findViewById<TextView>(R.id.tvSelect).text = "收藏"
                activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawable, null, null);
            } else {
                drawable_yes.setBounds(0, 0, drawable_yes.minimumWidth, drawable_yes.minimumHeight)
                activity.findViewById<TextView>(R.id.tvSelect).setCompoundDrawables(null, drawable_yes, null, null)
                activity.findViewById<TextView>(R.id.tvSelect).text = "取消收藏"
            }


        } catch (e: Exception) {
        }
    }

    /**
     * On error only the loading indicator is dismissed, and curGoodsDetailBean keeps its previous
     * value.
     */
    override fun onErrorData(error: BaseServerBean) {
        super.onErrorData(error)
        activity.dismissLoading()
    }
}
