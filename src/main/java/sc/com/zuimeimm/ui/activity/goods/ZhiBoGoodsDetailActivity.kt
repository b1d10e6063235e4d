/*
 * Shows one goods item offered in a live session: it loads the detail, fills the description
 * WebView, and lets the user pick attribute values and a quantity in a bottom popup before
 * starting an order. Selection state lives in shared fields. curAttrHm and
 * seletedAttr1/seletedAttr2 record the chosen values, findCurProduct matches them to one
 * product_list entry in curProduct, and the quantity and price handlers read curProduct to choose
 * the stock limit and unit price. showAttr must run before the popup handlers or findCurProduct
 * can reach their views. A one-shot AMap location fills the address line, and two share actions
 * use the detail's share fields.
 */
package sc.com.zuimeimm.ui.activity.goods

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hyphenate.chatuidemo.utils.CommonUtil
import com.mob.MobSDK
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zyyoona7.popup.EasyPopup

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_goods_detail_zhi_bo.*

import org.apmem.tools.layouts.FlowLayout

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.GoodsDetail4CloudActivity
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonUtils

/**
 * Launched only through the companion starters, which put goodsId, productid, isLook and, for live
 * use, liveid into the Intent.
 */
class ZhiBoGoodsDetailActivity : BaseActivity() {
    /**
     * Limit label in the popup; set by showAttr and left empty when limit_num is zero or below.
     */
    lateinit var xiangou: TextView
    lateinit var aCache: ACache

    var mainModel = MainModel()

    /**
     * One list of checkboxes per attribute row; index 0 holds the first attribute's values in
     * attr_value order. Only the two-attribute branch of showAttr fills it, and setCurAttrUI
     * indexes it by attr_value positions.
     */
    var radioButton_list_list: ArrayList<ArrayList<CheckBox>>? = null
    lateinit var dlgtvPriceCur: TextView
    lateinit var dlgtvPriceCurAx: TextView
    lateinit var dlg_tv_price_tip: TextView
    lateinit var dlgtvPriceOld: TextView
    /**
     * Attribute count (1 or 2) recorded by showAttr; dlgConfirmOrder demands both selections only
     * when it is 2.
     */
    var sumAttr = 0
    lateinit var curKuCun: TextView
    lateinit var tvSumPrice: TextView


    var goodsId = ""
    var productid = ""
    var liveid = ""

    /**
     * True when opened through startActivity4Look; initView then hides the buying, sharing,
     * attribute and address sections.
     */
    var islook = false
    lateinit var mCirclePop: EasyPopup

    lateinit var curGoodsDetailBean: GoodsDetailBean

    /**
     * Maps attr_name to the chosen value and is the only input findCurProduct matches against. It
     * is not cleared when showAttr rebuilds the popup, so entries stay until a checkbox is
     * unchecked.
     */
    var curAttrHm = HashMap<String, String>()
    /**
     * Quantity shown in the popup. showAttr resets it to 1, tvDelete keeps it at least 1, and
     * tvAdd and findCurProduct cap it by limit and stock.
     */
    var curNum = 1


    /**
     * Opens a three-level region picker over the lists held by App and writes the chosen names
     * into tvAddr.
     */
    fun showPickerView() {
        val options1Items = (application as App).options1Items
        val options2Items = (application as App).options2Items
        val options3Items = (application as App).options3Items

        // Each level is first joined as label + "-" + value, then split on "-" and only part 0 is
        // shown; an item "A-1" shows as "A". An empty level yields "", whose split part 0 is also
        // "", leaving a blank slot between the spaces.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            val opt1tx = if (options1Items.size > 0)
                options1Items[options1].pickerViewText + "-" + options1Items[options1].value
            else
                ""

            // The second and third levels are indexed by the first-level position, so these lists
            // must be parallel to options1Items.
            val opt2tx = if (options2Items.size > 0 && options2Items[options1].size > 0)
                options2Items[options1][options2].lable + "-" + options2Items[options1][options2].value
            else
                ""

            val opt3tx = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0)
                options3Items[options1][options2][options3].lable + "-" + options3Items[options1][options2][options3].value
            else
                ""

            val province = opt1tx.split("-")
            val city = opt2tx.split("-")
            val area = opt3tx.split("-")
            tvAddr.text = province[0] + " " + city[0] + " " + area[0]
        })
                .setTitleText("城市选择")
                .setTitleColor(resources.getColor(R.color.colorPrimary))
                .setSubmitColor(resources.getColor(R.color.colorPrimary))
                .setCancelColor(resources.getColor(R.color.gray_999))
                .setDividerColor(resources.getColor(R.color.colorPrimary))
                .setTextColorCenter(resources.getColor(R.color.colorPrimary))
                .setContentTextSize(20)
                .build<Any>()

        // The element types are cast to Any so the builder built with build<Any>() accepts the
        // region lists.
        pvOptions.setPicker(options1Items, options2Items as List<List<Any>>, options3Items as List<List<List<Any>>>)
        pvOptions.show()
    }

    /**
     * Builds a new bottom popup each call and fills it from curGoodsDetailBean. That field must
     * already be set, or the lateinit read throws.
     */
    fun showAttr() {
        // Each opening starts again from a quantity of one.
        curNum = 1

        // Width follows ll_root's measured width, so the popup spans the root layout.
        val mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.dlg_goods_shopcar)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(ll_root.measuredWidth)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .apply()

        // Stores the popup in the field so findCurProduct and confirmOrder can reach it after this
        // method returns; the local of the same name shadows it here.
        this.mCirclePop = mCirclePop as EasyPopup

        dlgtvPriceCur = mCirclePop.findViewById(R.id.tvPriceCur)
        dlg_tv_price_tip = mCirclePop.findViewById(R.id.dlg_tv_price_tip)
        dlgtvPriceCurAx = mCirclePop.findViewById(R.id.tvPriceCurAx)
        dlgtvPriceOld = mCirclePop.findViewById(R.id.tvPriceOld)
        // The old price is drawn struck through by adding the strike flag to the existing paint
        // flags.
        dlgtvPriceOld.paintFlags = dlgtvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        dlgtvPriceCur.text = "" + curGoodsDetailBean.data.vip_heart_price
        dlgtvPriceCurAx.text = "+${curGoodsDetailBean.data.heart_num}"
        dlgtvPriceOld.text = "¥${curGoodsDetailBean.data.elide_price}"
        radioButton_list_list = ArrayList<ArrayList<CheckBox>>()

        dlg_tv_price_tip.text = curGoodsDetailBean.data.price_tip


        val iv_goodsDL = mCirclePop.findViewById<ImageView>(R.id.iv_goodsDL)

        val ll_shuxing1 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing1)
        val ll_shuxing2 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing2)
        val ll_shuxing3 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing3)
        val ll_shuxing4 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing4)
        // The layout has four attribute rows. Only the first attributes.size rows are made
        // visible, and only counts of 1 and 2 get a branch below, so other counts show no
        // attribute rows.
        val ll_shuxingList = arrayListOf<LinearLayout>()
        ll_shuxingList.add(ll_shuxing1)
        ll_shuxingList.add(ll_shuxing2)
        ll_shuxingList.add(ll_shuxing3)
        ll_shuxingList.add(ll_shuxing4)


        val sxName1 = mCirclePop.findViewById<TextView>(R.id.sxName1)
        val sxName2 = mCirclePop.findViewById<TextView>(R.id.sxName2)
        val sxName3 = mCirclePop.findViewById<TextView>(R.id.sxName3)
        val sxName4 = mCirclePop.findViewById<TextView>(R.id.sxName4)
        val sxNameList = arrayListOf<TextView>()
        sxNameList.add(sxName1)
        sxNameList.add(sxName2)
        sxNameList.add(sxName3)
        sxNameList.add(sxName4)


        val fl_sx1 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx1)
        val fl_sx2 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx2)
        val fl_sx3 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx3)
        val fl_sx4 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx4)
        val fl_sx_list = arrayListOf<FlowLayout>()
        fl_sx_list.add(fl_sx1)
        fl_sx_list.add(fl_sx2)
        fl_sx_list.add(fl_sx3)
        fl_sx_list.add(fl_sx4)


        tvSumPrice = mCirclePop.findViewById(R.id.tvSumPrice)
        curKuCun = mCirclePop.findViewById<TextView>(R.id.curKuCun)

        xiangou = mCirclePop.findViewById<TextView>(R.id.xiangou)

        // The limit text is built inside a catch-all, so any failure here leaves the label
        // unchanged instead of stopping the popup.
        try {
            if (curGoodsDetailBean.data.limit_num > 0) {
                xiangou.text = "限购"+curGoodsDetailBean.data.limit_num+""+curGoodsDetailBean.data.goods_unit
            } else {
                xiangou.text = ""
            }
        } catch (e: Exception) {
        }

        curKuCun.text = "库存" + curGoodsDetailBean.data.stock_num.toString()+""+curGoodsDetailBean.data.goods_unit

        tvSumPrice.text = "¥" + curGoodsDetailBean.data.buy_price.toString()

        // Two attributes use shared selection state and cross-filtering through setCurAttrUI. One
        // attribute uses InitListener per checkbox and enables only values that appear in
        // product_list.
        if (curGoodsDetailBean.data.attributes.size == 2) {
            sumAttr = 2
            // Rows are filled by attribute position, so attributes[0] always maps to seletedAttr1
            // and list 0, and attributes[1] to seletedAttr2 and list 1.
            curGoodsDetailBean.data.attributes.forEachIndexed { index, attrData ->
                ll_shuxingList[index].visibility = View.VISIBLE
                sxNameList[index].text = attrData.attr_name

                val radioButtom_list = arrayListOf<CheckBox>()
                radioButton_list_list!!.add(radioButtom_list)
                // Captured so each click handler knows which attribute row it belongs to.
                val tempIndex = index

                attrData.attr_value.forEach { item05 ->
                    val view = LayoutInflater.from(this).inflate(R.layout.item_goods_sx_tag, null) as LinearLayout
                    val radioButton = view.getChildAt(0) as CheckBox
                    radioButton.text = item05

                    // The tag is attr_name and value joined with no separator, e.g. "Size" + "M"
                    // gives "SizeM".
                    radioButton.tag = attrData.attr_name + item05
                    // Checking a value records it in both the row's seletedAttr and curAttrHm.
                    // Unchecking clears both. setCurAttrUI then redraws both rows and re-matches
                    // the product.
                    radioButton.setOnClickListener {
                        if (radioButton.isChecked) {
                            if (tempIndex == 0) {
                                seletedAttr1 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                seletedAttr1!!.attr_name = attrData.attr_name
                                seletedAttr1!!.attr_value = item05
                            } else if (tempIndex == 1) {
                                seletedAttr2 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                seletedAttr2!!.attr_name = attrData.attr_name
                                seletedAttr2!!.attr_value = item05
                            }

                            // A later check in the same row overwrites the map entry because the
                            // key is the attribute name.
                            curAttrHm.put(attrData.attr_name, item05)

                        } else {
                            if (tempIndex == 0) {
                                seletedAttr1 = null
                            } else if (tempIndex == 1) {
                                seletedAttr2 = null
                            }

                            curAttrHm.remove(attrData.attr_name)
                        }

                        // Kept after both branches so the UI always reflects the updated
                        // selection.
                        setCurAttrUI()
                    }

                    radioButtom_list.add(radioButton)

                    // Seeds the map from the detail's current attributes. It runs once per value
                    // but writes the same entries each time.
                    curGoodsDetailBean.data.curr_attr.forEachIndexed { index02, item02 ->
                        curAttrHm.put(item02.attr_name, item02.attr_value)
                    }


                    // Requires curr_attr to have at least two entries; index 0 feeds the first row
                    // and index 1 the second.
                    seletedAttr1 = curGoodsDetailBean.data.curr_attr[0]
                    seletedAttr2 = curGoodsDetailBean.data.curr_attr[1]

                    fl_sx_list[index].addView(view)

                }

                // Runs after each attribute row is built, so the match uses the seeded curAttrHm
                // before any user click.
                findCurProduct()


            }

            // After both rows exist, checks the seeded values and disables values of each row that
            // no product pairs with the other row's choice.
            setCurAttrUI()
        } else if (curGoodsDetailBean.data.attributes.size == 1) {
            // The single-attribute row does not use seletedAttr1 or seletedAttr2, so confirm is
            // not blocked on them.
            sumAttr = 1
            curGoodsDetailBean.data.attributes.forEachIndexed { index, attrData ->
                ll_shuxingList[index].visibility = View.VISIBLE
                sxNameList[index].text = attrData.attr_name

                val radioButtom_list = arrayListOf<CheckBox>()

                attrData.attr_value.forEach { item05 ->
                    val view = LayoutInflater.from(this).inflate(R.layout.item_goods_sx_tag, null) as LinearLayout
                    val radioButton = view.getChildAt(0) as CheckBox
                    radioButton.text = item05

                    radioButton.tag = attrData.attr_name + item05
                    // Click handling for this row is delegated to InitListener, which receives the
                    // row's checkbox list, the attribute and this value.
                    radioButton.setOnClickListener(InitListener(this, radioButtom_list, attrData, item05, radioButton))

                    radioButtom_list.add(radioButton)

                    // Pre-checks the value that curr_attr names for this attribute and also copies
                    // every curr_attr pair into curAttrHm.
                    for (item02 in curGoodsDetailBean.data.curr_attr) {
                        curAttrHm.put(item02.attr_name, item02.attr_value)
                        if (item02.attr_name.equals(attrData.attr_name) && item02.attr_value.equals(item05)) {
                            radioButton.isChecked = true
                            break
                        }
                    }

                    // Each product's attr_detail is turned into a name-to-value map. The box stays
                    // enabled only if some product has this value for the attribute: every
                    // non-matching product disables it until a match re-enables it and stops the
                    // loop. With an empty product_list the box keeps its inflated state.
                    for (item02 in curGoodsDetailBean.data.product_list) {
                        val bmAttr = HashMap<String, String>()
                        item02.attr_detail.forEachIndexed { index03, item03 ->
                            bmAttr.put(item03.attr_name, item03.attr_value)
                        }

                        if (item05.equals(bmAttr[attrData.attr_name])) {
                            radioButton.isEnabled = true
                            radioButton.isChecked = radioButton.isChecked
                            break
                        } else {
                            radioButton.isEnabled = false
                        }
                    }

                    // Re-matches after each value is added, so curProduct follows the pre-checked
                    // value.
                    findCurProduct()

                    fl_sx_list[index].addView(view)

                }
            }
        }

        val dlgAddShopCar = mCirclePop.findViewById<TextView>(R.id.dlgAddShopCar)

        val tvCurNum = mCirclePop.findViewById<TextView>(R.id.tvCurNum)
        val tvDelete = mCirclePop.findViewById<TextView>(R.id.tvDelete)
        val tvXiaoJi = mCirclePop.findViewById<TextView>(R.id.tvXiaoJi)
        // Decrease never goes below one. The subtotal uses curProduct's price when a product
        // matches and the goods-level buy_price otherwise.
        tvDelete.setOnClickListener {
            if (curNum > 1) {
                curNum--
                tvCurNum.text = curNum.toString()

                tvXiaoJi.text = "共" + "(" + curNum.toString() + ")" + curGoodsDetailBean.data.goods_unit

                if (curProduct == null) {
                    // Both factors go through their string form into BigDecimal, so 3 × 19.9
                    // prints as 59.7 without binary rounding.
                    val buyPrice = curNum.toString().toBigDecimal().multiply(curGoodsDetailBean.data.buy_price.toString().toBigDecimal())
                    tvSumPrice.text = "¥" + buyPrice.toString()

                } else {
                    val buyPrice = curNum.toString().toBigDecimal().multiply(curProduct!!.buy_price.toString().toBigDecimal())
                    tvSumPrice.text = "¥" + buyPrice.toString()
                }
            }
        }

        val tvAdd = mCirclePop.findViewById<TextView>(R.id.tvAdd)
        // The cap is stock when limit_num is zero or below, otherwise the smaller of limit and
        // stock. With limit 5 and stock 3 the count stops at 3. The limit toast is shown once the
        // count reaches limit_num.
        tvAdd.setOnClickListener {
            var curMax = 0
            if (curProduct != null) {

                // With a matched product its own stock_num is used instead of the goods-level
                // stock.
                if (curGoodsDetailBean.data.limit_num <= 0) {
                    curMax = curProduct!!.stock_num.toInt()
                } else {
                    curMax = if (curGoodsDetailBean.data.limit_num > curProduct!!.stock_num.toInt()) {
                        curProduct!!.stock_num.toInt()
                    } else {
                        curGoodsDetailBean.data.limit_num
                    }
                }

                if (curNum < curMax) {
                    curNum++
                }

                try {
                    if (curGoodsDetailBean.data.limit_num > 0 && curNum >= curGoodsDetailBean.data.limit_num) {
                        toast("限购" + curGoodsDetailBean.data.limit_num + curGoodsDetailBean.data.goods_unit)
                    }
                } catch (e: Exception) {
                }
            } else {
                // In the no-product path the limit check runs before the increment, so it compares
                // the count from before this click.
                try {
                    if (curGoodsDetailBean.data.limit_num > 0 && curNum >= curGoodsDetailBean.data.limit_num) {
                        toast("限购" + curGoodsDetailBean.data.limit_num + curGoodsDetailBean.data.goods_unit)
                    }
                } catch (e: Exception) {
                }

                if (curGoodsDetailBean.data.limit_num <= 0) {
                    curMax = curGoodsDetailBean.data.stock_num.toInt()
                } else {
                    curMax = if (curGoodsDetailBean.data.limit_num > curGoodsDetailBean.data.stock_num.toInt()) {
                        curGoodsDetailBean.data.stock_num.toInt()
                    } else {
                        curGoodsDetailBean.data.limit_num
                    }
                }

                if (curNum < curMax) {
                    curNum++
                }
            }

            // Label, subtotal and count are redrawn after every click, even when the cap stopped
            // the increment.
            tvCurNum.text = curNum.toString()
            tvXiaoJi.text = "共" + "(" + curNum.toString() + ")" + curGoodsDetailBean.data.goods_unit

            if (curProduct == null) {
                val buyPrice = curNum.toString().toBigDecimal().multiply(curGoodsDetailBean.data.buy_price.toString().toBigDecimal())
                tvSumPrice.text = "¥" + buyPrice.toString()

            } else {
                val buyPrice = curNum.toString().toBigDecimal().multiply(curProduct!!.buy_price.toString().toBigDecimal())
                tvSumPrice.text = "¥" + buyPrice.toString()
            }
        }

        val dlgConfirmOrder = mCirclePop.findViewById<TextView>(R.id.dlgConfirmOrder)
        dlgConfirmOrder.setOnClickListener {
            // Two-attribute goods must have both rows chosen before an order starts. One-attribute
            // goods go straight to confirmOrder, which falls back to the goods-level product_id
            // when nothing matched.
            if (sumAttr == 2) {
                if (seletedAttr1 == null || seletedAttr2 == null) {
                    toast("请选择一个商品")
                    return@setOnClickListener
                }
            }

            confirmOrder(true)
        }


        // Add-to-cart behaviour lives in AddToCartClickListener, which receives this activity.
        dlgAddShopCar.setOnClickListener(AddToCartClickListener(this))
        // Final match after all handlers are wired, so prices and stock in the popup reflect the
        // seeded selection.
        findCurProduct()

        val dlgGoodsName = mCirclePop.findViewById<TextView>(R.id.dlgGoodsName)
        dlgGoodsName.text = curGoodsDetailBean.data.goods_name
        val options = RequestOptions()
                .placeholder(R.drawable.default_goods_shopcar)
                .error(R.drawable.default_goods_shopcar)

        Glide.with(App.getContext())
                .load(curGoodsDetailBean.data.goods_thumb)
                .apply(options)
                .into(iv_goodsDL)

        // Shown at the bottom of ll_root; the animation style is set on the builder above.
        mCirclePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Redraws both attribute rows of the two-attribute popup from seletedAttr1 and seletedAttr2.
     * It needs radioButton_list_list to hold two lists, which only the two-attribute branch of
     * showAttr provides.
     */
    fun setCurAttrUI() {
        // Nothing selected: every value in both rows is unchecked and enabled again.
        if (seletedAttr1 == null && seletedAttr2 == null) {
            radioButton_list_list!![0].forEachIndexed { index, it ->
                radioButton_list_list!![0][index].isChecked = false
                radioButton_list_list!![0][index].isEnabled = true
            }

            radioButton_list_list!![1].forEachIndexed { index, it ->
                radioButton_list_list!![1][index].isChecked = false
                radioButton_list_list!![1][index].isEnabled = true
            }
        }
        // Only the second row is chosen: that row is reset and its selected value re-checked by
        // matching attr_value positions, then the first row is filtered to values some product
        // pairs with it.
        if (seletedAttr1 == null && seletedAttr2 != null) {
            radioButton_list_list!![1].forEachIndexed { index, it ->
                radioButton_list_list!![1][index].isChecked = false
                radioButton_list_list!![1][index].isEnabled = true
            }

            curGoodsDetailBean.data.attributes[1].attr_value.forEachIndexed { index, s ->
                if (s.equals(seletedAttr2!!.attr_value)) {
                    radioButton_list_list!![1][index].isChecked = true
                } else {
                    radioButton_list_list!![1][index].isChecked = false
                }
            }

            // Filtering the first row uses the second row's name and value against attributes[0].
            setNextSXlistUI(1, seletedAttr2!!.attr_name, seletedAttr2!!.attr_value, curGoodsDetailBean.data.attributes[0], radioButton_list_list!![0])
        }

        // Mirror case: only the first row is chosen, and the second row is filtered by it.
        if (seletedAttr1 != null && seletedAttr2 == null) {
            radioButton_list_list!![0].forEachIndexed { index, it ->
                radioButton_list_list!![0][index].isChecked = false
                radioButton_list_list!![0][index].isEnabled = true
            }

            curGoodsDetailBean.data.attributes[0].attr_value.forEachIndexed { index, s ->
                if (s.equals(seletedAttr1!!.attr_value)) {
                    radioButton_list_list!![0][index].isChecked = true
                } else {
                    radioButton_list_list!![0][index].isChecked = false
                }
            }

            setNextSXlistUI(0, seletedAttr1!!.attr_name, seletedAttr1!!.attr_value, curGoodsDetailBean.data.attributes[1], radioButton_list_list!![1])
        }

        // Both rows are chosen: each row shows only its own selection, each row is filtered by the
        // other, and only in this case is the product re-matched here.
        if (seletedAttr1 != null && seletedAttr2 != null) {
            curGoodsDetailBean.data.attributes[0].attr_value.forEachIndexed { index, s ->
                if (s.equals(seletedAttr1!!.attr_value)) {
                    radioButton_list_list!![0][index].isChecked = true
                } else {
                    radioButton_list_list!![0][index].isChecked = false
                }
            }

            curGoodsDetailBean.data.attributes[1].attr_value.forEachIndexed { index, s ->
                if (s.equals(seletedAttr2!!.attr_value)) {
                    radioButton_list_list!![1][index].isChecked = true
                } else {
                    radioButton_list_list!![1][index].isChecked = false
                }
            }

            // Two filter passes run, so a value stays enabled only when a product pairs it with
            // the other row's current choice.
            setNextSXlistUI(0, seletedAttr1!!.attr_name, seletedAttr1!!.attr_value, curGoodsDetailBean.data.attributes[1], radioButton_list_list!![1])
            setNextSXlistUI(1, seletedAttr2!!.attr_name, seletedAttr2!!.attr_value, curGoodsDetailBean.data.attributes[0], radioButton_list_list!![0])

            findCurProduct()
        }
    }

    /**
     * Current choice for attributes[0] (seletedAttr1) and attributes[1] (seletedAttr2); null means
     * that row has nothing selected.
     */
    var seletedAttr1: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean? = null
    var seletedAttr2: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean? = null


    /**
     * Enables each value of the other attribute when at least one product has both curSxName =
     * curSxValue and that value for the other attribute, and disables it otherwise. Checkbox index
     * must equal the value's index in otherAttrList.attr_value.
     */
    fun setNextSXlistUI(curIndex: Int, curSxName: String, curSxValue: String, otherAttrList: GoodsDetailBean.GoodsDetailDataBean.AttributesBean,
                                otherRBList: ArrayList<CheckBox>) {

        // For example, with colour Red chosen, a size box stays enabled only if some product lists
        // colour Red together with that size.
        otherAttrList.attr_value.forEachIndexed { index, s ->
            var hasSx = false
            // Each product's attr_detail is flattened to a map so both attribute names can be
            // looked up directly.
            curGoodsDetailBean.data.product_list.forEachIndexed { index02, item02 ->
                val bmAttr = HashMap<String, String>()
                item02.attr_detail.forEachIndexed { index03, item03 ->
                    bmAttr.put(item03.attr_name, item03.attr_value)
                }

                // A missing attribute name yields null, which never equals a String, so such
                // products never enable a value.
                if (curSxValue.equals(bmAttr[curSxName]) && s.equals(bmAttr[otherAttrList.attr_name])) {
                    hasSx = true
                    // Skips only the remaining work for this product; later products are still
                    // scanned, but hasSx stays true.
                    return@forEachIndexed
                }
            }

            if (hasSx) {
                otherRBList[index].isEnabled = true
            } else {
                otherRBList[index].isEnabled = false
            }
        }
    }

    /**
     * Product whose attributes all match curAttrHm. When null, prices and order fall back to the
     * goods-level fields.
     */
    var curProduct: GoodsDetailBean.GoodsDetailDataBean.ProductListBean? = null

    /**
     * Scans product_list in order and takes the first product whose every attr_detail pair is
     * present in curAttrHm. It then updates stock, caps the quantity and refreshes all popup
     * prices. It must run after showAttr has set mCirclePop and the price views.
     */
    fun findCurProduct() {


        try {

            // Cleared first so a failed match leaves no stale product.
            curProduct = null

            // A product with an empty attr_detail matches trivially, since goX is never set false.
            curGoodsDetailBean.data.product_list.forEachIndexed { index, item ->
                var goX = true
                var curS = ""
                // Every pair is checked; one mismatch is enough to reject the product.
                item.attr_detail.forEachIndexed { index02, item02 ->
                    if (curAttrHm[item02.attr_name] != item02.attr_value) {
                        goX = false
                    }

                    curS += ("," + item02.attr_name + item02.attr_value)
                }

                // The whole match block is inside a catch-all; an exception after curProduct is
                // assigned leaves that product set with only part of the UI updated.
                if (goX) {
                    curProduct = item

                    curKuCun.text = "库存" + CommonUtils.kunCunToStrShow(curProduct!!.stock_num)+curGoodsDetailBean.data.goods_unit

                    // Quantity is cut down to the product's stock: with curNum 5 and stock 3 it
                    // becomes 3. With stock 0 it becomes 0.
                    if (curNum > curProduct!!.stock_num.toInt()) {
                        curNum = curProduct!!.stock_num.toInt()
                        mCirclePop.findViewById<TextView>(R.id.tvCurNum).text = curNum.toString()
                        mCirclePop.findViewById<TextView>(R.id.tvXiaoJi).text = "共" + "(" + curNum.toString() + ")" + curGoodsDetailBean.data.goods_unit
                    }

                    // Subtotal is quantity × product buy_price using BigDecimal, e.g. 2 × 19.9 =
                    // 39.8.
                    val priceSum = curNum.toString().toBigDecimal().multiply(curProduct!!.buy_price.toString().toBigDecimal())
                    tvSumPrice.text = "¥" + priceSum.toString()

                    dlgtvPriceCur.text = "" + curProduct!!.vip_heart_price
                    dlgtvPriceCurAx.text = "+" + curGoodsDetailBean.data.heart_num
                    dlgtvPriceOld.text = "¥" + curProduct!!.elide_price

                    // Leaves the whole method at the first match; later products are ignored.
                    return@findCurProduct
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Sets section visibility from isLook, starts or requests location, configures the WebView and
     * wires share and restock actions.
     */
    override fun initView() {
        islook = intent.getBooleanExtra("isLook", false)
        // The look-only mode hides the order bar, the share entry, the attribute row and the
        // address row.
        if (islook) {
            ll_bottom.visibility = View.GONE
            rl_fxzq.visibility = View.GONE
            ll_sx.visibility = View.GONE
            ll_addr.visibility = View.GONE

        } else {
            ll_bottom.visibility = View.VISIBLE
            rl_fxzq.visibility = View.VISIBLE

            ll_sx.visibility = View.VISIBLE
            ll_addr.visibility = View.VISIBLE

        }

        // Location starts directly when permission is already held. Otherwise it starts from
        // onPermissionsGranted with REQUEST_LOCATION_CODE.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startLocation()
        }

        aCache = ACache.get(this)

        // WebView setup for the HTML description: JavaScript on, UTF-8 default, images loaded,
        // zoom and wide viewport with overview fit.
        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        webView.settings.setSupportZoom(true)
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = true
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        // No cache, so each load fetches the page again.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.LOAD_NORMAL
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.LOAD_NORMAL
        }

        // The client shows loading while a page loads and resizes the WebView to its content when
        // done.
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                showLoading()
            }

            // onPageFinished runs inside a catch-all, so a failed resize leaves the previous
            // height.
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)

                try {
                    dismissLoading()
                    val linearParams = webView.layoutParams as LinearLayout.LayoutParams
                    // contentHeight is converted with dip2px and used as the view height, so the
                    // page shows at full length without its own scrolling.
                    linearParams.height = CommonUtil.dip2px(this@ZhiBoGoodsDetailActivity, webView.contentHeight.toFloat())
                    webView.layoutParams = linearParams
                    Log.i("lmj", "measuredHeight:" + linearParams.height)
                } catch (e: Exception) {
                }
            }

            // Returning false lets the WebView load every navigated URL itself.
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: WebResourceRequest?): Boolean {
                return false

            }
        })

        ivShare.setOnClickListener {
            showShareUI()
        }

        rl_fxzq.setOnClickListener { showShareUI() }

        ll_buhuo.setOnClickListener {
            GoodsDetail4CloudActivity.startActivity(this@ZhiBoGoodsDetailActivity, goodsId, productid)
        }
    }

    /**
     * Requires login; otherwise opens LoginActivity and stops. The order carries one line with the
     * matched product id, or the goods-level one when curProduct is null, plus curNum.
     */
    fun confirmOrder(isDlg: Boolean) {
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(this)
            return
        }

        // A list is used because ConfrimOrderActivity takes a list of order lines; here it always
        // has exactly one.
        val curList = arrayListOf<ConfrimOrderPreParamBean>()
        val curParam = ConfrimOrderPreParamBean()
        // curProduct decides which product_id is ordered.
        if (curProduct != null) {
            curParam.product_id = curProduct!!.product_id
        } else {
            curParam.product_id = curGoodsDetailBean.data.product_id
        }

        curParam.goods_id = curGoodsDetailBean.data.goods_id
        curParam.buy_num = curNum.toString()
        curList.add(curParam)

        // mCirclePop is lateinit. If showAttr never ran, reading it throws, and the catch lets the
        // order still open.
        try {
            mCirclePop.dismiss()
           
        } catch (e: Exception) {
        }

        // liveid is passed on so the order is tied to this live session; from startActivity4Look
        // it is "".
        ConfrimOrderActivity.startActivityZhiBo(this, curList, liveid)
    }

    /**
     * Reads the launch extras and starts the detail request.
     */
    override fun initData() {
        goodsId = intent.getStringExtra("goodsId")
        // startActivity4Look does not pass a live id
        liveid = intent.getStringExtra("liveid") ?: ""
        // getStringExtra returns a platform type, so these assignments expect the starters to have
        // put goodsId and productid.
        productid = intent.getStringExtra("productid")
        aCache = ACache.get(this)
        getData()
    }

    /**
     * Requests the live goods detail. GetDataObserver receives the result; loading shows until it
     * ends.
     */
    fun getData() {
        var userID = ""
        // A logged-out user is sent with an empty user id.
        if (CommonUtils.getIsLogin()) {
            userID = CommonUtils.getLoginBean().data.myID
        }

        showLoading()
        // "4" is passed as a fixed argument to requestGoodsDetail4Live, with liveid last.
        mainModel.requestGoodsDetail4Live(userID, goodsId, productid, "4", liveid)
                .subscribe(GetDataObserver(this, this))
    }

    /**
     * Launch helpers and process-wide flags shared with other screens.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, goodsId: String, productid: String, liveid: String) {
            var intent = Intent()
            intent.setClass(context, ZhiBoGoodsDetailActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("productid", productid)
            intent.putExtra("liveid", liveid)
            intent.putExtra("isLook", false)
            // Both starters reset curProductName to empty before launching.
            curProductName = ""
            context.startActivity(intent)
        }

        fun startActivity4Look(context: Context, goodsId: String, productid: String) {
            var intent = Intent()
            intent.setClass(context, ZhiBoGoodsDetailActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("productid", productid)
            intent.putExtra("isLook", true)
            curProductName = ""
            context.startActivity(intent)
        }

        /**
         * When true, onResume clears it and fetches the detail again once.
         */
        @JvmStatic
        var hadUpVip = false
        var curProductName: String = ""
    }

    /**
     * Request code tying the location permission result to startLocation.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * Only the location request code starts locating; other grants are left to the base class.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == REQUEST_LOCATION_CODE) {
            startLocation()
        }
    }

    /**
     * Back closes the screen. Select uses InitListener2. The order bar opens the attribute popup.
     * The cart requires login.
     */
    override fun initListener() {
        backImg.setOnClickListener { finish() }

        // Select behaviour lives in InitListener2, which receives this activity.
        tvSelect.setOnClickListener(InitListener2(this))

        llConfirmOrder.setOnClickListener {
            showAttr()
        }

        rlShopCar.setOnClickListener {
            if (CommonUtils.getIsLogin()) {
                ShopCarActivity.startActivity(this)
            } else {
                LoginActivity.startActivity(this)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_goods_detail_zhi_bo
    }

    /**
     * The hadUpVip check makes returning to this screen refetch once after the flag was set.
     */
    override fun onResume() {
        super.onResume()
        setNoStatusBar()
        CommonUtils.getIsLogin()

        // Cleared before getData so a second resume does not refetch again.
        if (hadUpVip) {
            hadUpVip = false
            getData()
        }
    }

    /**
     * Reused between calls to startLocation and released in onDestroy.
     */
    var mLocationClient: AMapLocationClient? = null
    private fun startLocation() {

        // Created once with the application context and reused on later calls.
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        mLocationClient?.setLocationListener(mLocationListener)
        // A new option object is built on every call and replaces the client's previous options.
        var mLocationOption = AMapLocationClientOption()

        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        mLocationOption.isNeedAddress = true


        // One fix is requested per start, so each call to startLocation yields at most one
        // callback.
        mLocationOption.isOnceLocation = true


        mLocationOption.isMockEnable = false

        mLocationClient?.setLocationOption(mLocationOption)
        mLocationClient?.startLocation()
    }

    /**
     * On success (errorCode 0) stores province, city and district in ACache, then reads city and
     * district back for tvAddr. Failures are only logged.
     */
    private val mLocationListener = AMapLocationListener { amapLocation ->
        if (amapLocation != null) {
            // errorCode 0 is the AMap success code; any other code skips the cache write.
            if (amapLocation.errorCode == 0) {
                aCache.put("LOCATION_PROVINCE", amapLocation.province)
                aCache.put("LOCATION_CITY", amapLocation.city)
                aCache.put("LOCATION_DISTRICT", amapLocation.district)

                // Reading back from the cache means tvAddr shows whatever the cache now holds.
                try {
                    var curP = aCache.getAsString("LOCATION_PROVINCE")
                    var curC = aCache.getAsString("LOCATION_CITY")
                    var curD = aCache.getAsString("LOCATION_DISTRICT")

                    // Needs both city and district; if either is empty the existing address text
                    // stays.
                    if (TextUtils.isEmpty(curC) || TextUtils.isEmpty(curD)) {
                    } else {
                        tvAddr.text = "$curC $curD"
                    }
                } catch (e: Exception) {
                }

            } else {
                Log.e("lgy_main", "location Error, ErrCode:"
                        + amapLocation.errorCode + ", errInfo:"
                        + amapLocation.errorInfo)

            }
        }
    }

    /**
     * Destroys the location client so the callback no longer reaches this activity after it
     * closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (null != mLocationClient) {
                mLocationClient?.onDestroy()
                mLocationClient = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the share popup with the estimated reward amount. WeChat and Moments close the popup
     * before sharing.
     */
    fun showShareUI() {
        // Returns when the detail has not loaded yet, because every share field comes from
        // curGoodsDetailBean.
        if (!this::curGoodsDetailBean.isInitialized) {
            return
        }
        val mSharePop = EasyPopup.create()
                .setContentView(this, R.layout.dlg_share)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(ll_root.measuredWidth)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .apply()

        try {
            mSharePop.findViewById<TextView>(R.id.tvShareMoney).visibility = View.VISIBLE
            mSharePop.findViewById<TextView>(R.id.tvShareTitle).visibility = View.GONE

            // Any failure while setting the reward text is caught, and the popup still shows.
            mSharePop.findViewById<TextView>(R.id.tvShareMoney).text = "奖励收益预估：¥" + curGoodsDetailBean.data.share_price + '元'
        } catch (e: Exception) {
        }


        mSharePop.findViewById<View>(R.id.tvShareWX).setOnClickListener {
            mSharePop.dismiss()
            shareWX()
        }
        mSharePop.findViewById<View>(R.id.tvSharePYQ).setOnClickListener {
            mSharePop.dismiss()
            sharePYQ()
        }
        // SharePopDismissListener receives the popup wrapped in an ObjectRef holder.
        mSharePop.findViewById<View>(R.id.tvShareCancel).setOnClickListener(SharePopDismissListener(Ref.ObjectRef<EasyPopup>().apply { element = mSharePop }))

        mSharePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Shares to WeChat chat with the detail's share title, text, image and URL, shown through
     * MobSDK's context.
     */
    fun shareWX() {
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME)
        }

        oks.setTitle(curGoodsDetailBean.data.share_title)
        oks.setText(curGoodsDetailBean.data.share_content)
        oks.setImageUrl(curGoodsDetailBean.data.share_photo)
        oks.setUrl(curGoodsDetailBean.data.share_url)

        oks.show(MobSDK.getContext())
    }

    /**
     * Moments share uses the same four share fields as shareWX, with the WechatMoments platform.
     */
    fun sharePYQ() {
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(WechatMoments.NAME)
        }

        oks.setTitle(curGoodsDetailBean.data.share_title)
        oks.setText(curGoodsDetailBean.data.share_content)
        oks.setImageUrl(curGoodsDetailBean.data.share_photo)
        oks.setUrl(curGoodsDetailBean.data.share_url)

        oks.show(MobSDK.getContext())
    }
}
