/*
 * Shows one goods item's detail page and lets the user pick a spec and quantity, then add it to
 * the cart or go to order confirmation. initData reads goodsId and productid from the intent and
 * getData requests the detail through MainModel. Nearly every later method reads
 * curGoodsDetailBean, so it must be loaded before the spec popup, ordering or sharing can run. In
 * the popup, seletedAttr1/seletedAttr2 and curAttrHm record the chosen value in each attribute
 * group. findCurProduct matches those choices against product_list and sets curProduct, which
 * drives the price, stock, quantity cap, order and cart calls. A one-shot location fix fills the
 * address line, a WebView grows to the height of its page, and a share sheet posts the goods to
 * WeChat friends or moments.
 */
package sc.com.zuimeimm.ui.activity.shop4qyj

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

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_goods_detail_2.*

import org.apmem.tools.layouts.FlowLayout

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.vip.VipOpenNewActivity
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonUtils

class GoodsDetail4QYJActivity : BaseActivity() {

    /**
     * Source for both the detail request in getData and the add-to-cart request in
     * AddShopCarClickListener.
     */
    var mainModel = MainModel()
    /**
     * Filled from the "goodsId" extra in initData and sent with the detail request.
     */
    var goodsId:String = ""
    /**
     * Filled from the "productid" extra in initData and sent with the detail request alongside
     * goodsId.
     */
    var productid:String = ""
    /**
     * Views inside the spec popup, assigned each time showAttr builds it. findCurProduct writes to
     * them inside a try, so a call before the first showAttr does nothing instead of crashing.
     */
    lateinit var dlgtvPriceCur: TextView
    lateinit var dlgtvPriceCurAx: TextView
    lateinit var dlgtvPriceOld: TextView
    lateinit var dlg_tv_price_tip: TextView
    lateinit var tvSumPrice: TextView
    lateinit var curKuCun: TextView
    lateinit var xiangou: TextView
    /**
     * Set only through the detail request. showShareUI checks isInitialized before using it; the
     * other readers assume it is already loaded.
     */
    lateinit var curGoodsDetailBean: GoodsDetailBean
    /**
     * Number of attribute groups found by showAttr: 2, 1, or 0 when the goods has no attributes or
     * more than two. When it is 2, confirming and adding to the cart both require a value in each
     * group.
     */
    var sumAttr = 0
    /**
     * Null when no product's attr_detail matches curAttrHm. Price, stock and the product_id sent
     * to the order or cart then fall back to the goods-level fields.
     */
    var curProduct: GoodsDetailBean.GoodsDetailDataBean.ProductListBean? = null//查出的当前产品
    /**
     * Outer index is the attribute group (0 or 1) and inner index is the CheckBox's position in
     * that group's attr_value. setCurAttrUI and setNextSXlistUI depend on that order.
     */
    var radioButton_list_list: ArrayList<ArrayList<CheckBox>>? = null //所有的rb
    /**
     * Maps each attribute name to its chosen value. findCurProduct needs every attr_detail pair of
     * a product to be present here with an equal value.
     */
    var curAttrHm = HashMap<String,String>()  //当前筛选的属性名称值
    /**
     * Selections in attribute group 0 and group 1; null means nothing is chosen in that group.
     */
    var seletedAttr1: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean? = null
    var seletedAttr2: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean? = null
    /**
     * Rebuilt on every showAttr call. confirmOrder and the cart success path dismiss whichever
     * popup was built last.
     */
    lateinit var mCirclePop: EasyPopup
    /**
     * Quantity in the popup. showAttr resets it to 1; the plus button caps it at stock or the
     * purchase limit, and findCurProduct lowers it to a matched product's stock.
     */
    var curNum = 1
    /**
     * Holds the province, city and district from the last location fix under the LOCATION_* keys.
     */
    lateinit var aCache: ACache

    /**
     * Created on the first startLocation call and released and cleared in onDestroy.
     */
    var mLocationClient : AMapLocationClient? = null

    /**
     * Must match the code passed to requestPermissions in initView, so a grant for this request
     * starts location.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * Runs after the user grants the permission requested in initView; it is the delayed path to
     * startLocation.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == REQUEST_LOCATION_CODE) {
            startLocation()
        }
    }

    override fun layoutId(): Int = R.layout.activity_goods_detail_2

    /**
     * If location permission is already held, locating starts at once; otherwise it waits for
     * onPermissionsGranted with REQUEST_LOCATION_CODE.
     */
    override fun initView() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startLocation()
        }
        //获取实例
        aCache = ACache.get(this)

        // JavaScript, wide viewport and overview mode let the page fit the screen width.
        // LOAD_NO_CACHE fetches the content again on every load.
        webView.settings.javaScriptEnabled = true  //支持js
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        webView.settings.setSupportZoom(true) //支持缩放
        webView.settings.useWideViewPort = true //开启Viewport
        webView.settings.allowFileAccess = true
        webView.settings.setSupportZoom(true)    //支持缩放
        webView.settings.loadWithOverviewMode = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.setMixedContentMode(0)

        }
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.setMixedContentMode(0)
        }

        // Every page start shows the loading indicator and every page finish hides it, so a
        // redirect chain shows it again for each page.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                //返回false加载一切跳转
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading()
            }

            // dismissLoading runs first, so the indicator closes even if the resize below throws
            // and the exception is swallowed.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try {
                    //按内容高度调整WebView高度
                    dismissLoading()
                    // The cast only works while the WebView's parent is a LinearLayout; otherwise
                    // the catch skips the resize.
                    val webParams = webView.layoutParams as LinearLayout.LayoutParams
                    // Sets the view to the page's full height: contentHeight is passed through
                    // CommonUtil.dip2px to get the pixel height, so the outer layout scrolls and
                    // the WebView does not.
                    webParams.height = CommonUtil.dip2px(this@GoodsDetail4QYJActivity, webView.contentHeight.toFloat())
                    webView.layoutParams = webParams
                    Log.i("lmj", "measuredHeight:" + webParams.height)
                } catch (exception: Exception) {
                }
            }
        }

        // Both the share icon and the share-to-earn row open the same sheet.
        ivShare.setOnClickListener {
            showShareUI()
        }
        //分享赚钱
        rl_fxzq.setOnClickListener {
            showShareUI()
        }
    }

    /**
     * Both extras are put by the companion startActivity. aCache is fetched here too, so it is set
     * even when initView did not reach that line first.
     */
    override fun initData() {
        goodsId = intent.getStringExtra("goodsId")
        productid = intent.getStringExtra("productid")
        //获取实例
        aCache = ACache.get(this)
        getData()
    }

    /**
     * A logged-out user sends an empty userId; a logged-in user sends myID from the stored login
     * bean.
     */
    fun getData() {
        var userId = ""
        if (CommonUtils.getIsLogin()){
            var loginBean = CommonUtils.getLoginBean()
            var data = loginBean.data
            userId = data.myID
        }
        showLoading()
        mainModel.requestGoodsDetail4Cloud(userId,goodsId,productid,"3")
                .subscribe(GetDataObserver(this,this))
    }

    /**
     * The order always holds exactly one line: the matched product, or the goods' default
     * product_id if none matched, with curNum as the quantity.
     */
    fun confirmOrder(isDlg: Boolean) {

        // A logged-out user goes to login instead, and the popup stays open.
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(this)
            return
        }
        //拼数据
        var list = ArrayList<ConfrimOrderPreParamBean>()
        var bean = ConfrimOrderPreParamBean()
        if (curProduct != null) {
            bean.product_id = curProduct!!.product_id //当前的产品id
        } else {
            var activityShopHeBeiBean = curGoodsDetailBean.data
            bean.product_id = activityShopHeBeiBean.product_id //当前的产品id
        }
        var activityShopHeBeiBean = curGoodsDetailBean.data
        bean.goods_id = activityShopHeBeiBean.goods_id //当前商品id
        bean.buy_num = curNum.toString() //当前购买数量
        list.add(bean)
        // mCirclePop is lateinit and is set only by showAttr, so calling this before any popup
        // exists throws inside the try and is ignored.
        try {
            mCirclePop.dismiss()
        }catch (exception: Exception){

        }
        ConfrimOrderActivity.startActivity4QYJ(this, list)
    }

    /**
     * Opens a three-level region picker over lists held by App. Level 2 is indexed by the level-1
     * position, and level 3 by the level-1 and level-2 positions.
     */
    fun showPickerView() {

        val options1Items = (application as App).options1Items
        val options2Items = (application as App).options2Items
        val options3Items = (application as App).options3Items


        //条件选择器
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, option3, v ->
            //返回的分别是三个级别的选中位置
            val tx = (if (options1Items.size > 0)
                options1Items[options1]!!.pickerViewText + "-" + options1Items[options1]!!.value
            else
                "")

            // An empty level yields "", so the address line can have spaces around missing parts.
            val tx2 = (if (options2Items.size > 0 && options2Items[options1]!!.size > 0)
                options2Items[options1][options2]!!.lable + "-" + options2Items[options1][options2]!!.value
            else
                "")

            val tx3 = (if (options2Items.size > 0 && options3Items[options1]!!.size > 0 && options3Items[options1][options2]!!.size > 0)
                options3Items[options1][options2][option3]!!.lable + "-" + options3Items[options1][options2][option3]!!.value
            else
                "")

            // Each level's text is "name-value"; only the part before the first '-' is shown. For
            // example "A-1" shows as "A".
            var xzC1 = tx.split("-")
            var xzC2 = tx2.split("-")
            var xzC3 = tx3.split("-")
            tvAddr.text = xzC1[0] + " " + xzC2[0] + " " + xzC3[0]

        })
                .setTitleText("城市选择")//标题
                .setTitleColor(resources.getColor(R.color.colorPrimary))
                .setSubmitColor(resources.getColor(R.color.colorPrimary))
                .setCancelColor(resources.getColor(R.color.gray_999))
                .setDividerColor(resources.getColor(R.color.colorPrimary))
                .setTextColorCenter(resources.getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<Any>()
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()

    }

    /**
     * Builds a fresh spec popup and shows it at the bottom. Its header, stock, limit and total
     * start from the goods-level fields; findCurProduct overwrites them once a product matches.
     */
    fun showAttr() {
        curNum = 1
        //popupwindow
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.dlg_goods_shopcar)
                //设置动画
                .setAnimationStyle(R.style.BottomPopAnim)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //设置宽度
                .setWidth(ll_root.measuredWidth)
                //设置背景是否变暗
                .setBackgroundDimEnable(true)
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                //点击外部消失，默认为true；是否允许点击弹窗之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply()
        dlgtvPriceCur = mCirclePop.findViewById(R.id.tvPriceCur)
        dlg_tv_price_tip = mCirclePop.findViewById(R.id.dlg_tv_price_tip)
        dlgtvPriceCurAx = mCirclePop.findViewById(R.id.tvPriceCurAx)
        dlgtvPriceOld = mCirclePop.findViewById(R.id.tvPriceOld)
        // Adds a strike-through so the old price reads as struck out.
        dlgtvPriceOld.paintFlags = dlgtvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        dlgtvPriceCur.text = "" + curGoodsDetailBean.data.vip_heart_price
        dlgtvPriceCurAx.text = "+" + curGoodsDetailBean.data.heart_num
        dlgtvPriceOld.text = "¥" + curGoodsDetailBean.data.elide_price
        radioButton_list_list = ArrayList<ArrayList<CheckBox>>()
        dlg_tv_price_tip.text = curGoodsDetailBean.data.price_tip

        var iv_goodsDL = mCirclePop.findViewById(R.id.iv_goodsDL) as ImageView
        var ll_shuxing1 = mCirclePop.findViewById(R.id.ll_shuxing1) as LinearLayout
        var ll_shuxing2 = mCirclePop.findViewById(R.id.ll_shuxing2) as LinearLayout
        var ll_shuxing3 = mCirclePop.findViewById(R.id.ll_shuxing3) as LinearLayout
        var ll_shuxing4 = mCirclePop.findViewById(R.id.ll_shuxing4) as LinearLayout
        var ll_shuxing_list = ArrayList<LinearLayout>()
        ll_shuxing_list.add(ll_shuxing1)
        ll_shuxing_list.add(ll_shuxing2)
        ll_shuxing_list.add(ll_shuxing3)
        ll_shuxing_list.add(ll_shuxing4)

        var sxName1 = mCirclePop.findViewById(R.id.sxName1) as TextView
        var sxName2 = mCirclePop.findViewById(R.id.sxName2) as TextView
        var sxName3 = mCirclePop.findViewById(R.id.sxName3) as TextView
        var sxName4 = mCirclePop.findViewById(R.id.sxName4) as TextView
        var sx_name_list = ArrayList<TextView>()
        sx_name_list.add(sxName1)
        sx_name_list.add(sxName2)
        sx_name_list.add(sxName3)
        sx_name_list.add(sxName4)

        var fl_sx1 = mCirclePop.findViewById(R.id.fl_sx1) as FlowLayout
        var fl_sx2 = mCirclePop.findViewById(R.id.fl_sx2) as FlowLayout
        var fl_sx3 = mCirclePop.findViewById(R.id.fl_sx3) as FlowLayout
        var fl_sx4 = mCirclePop.findViewById(R.id.fl_sx4) as FlowLayout
        var fl_sx_list = ArrayList<FlowLayout>()
        fl_sx_list.add(fl_sx1)
        fl_sx_list.add(fl_sx2)
        fl_sx_list.add(fl_sx3)
        fl_sx_list.add(fl_sx4)

        tvSumPrice = mCirclePop.findViewById(R.id.tvSumPrice) as TextView
        curKuCun = mCirclePop.findViewById(R.id.curKuCun) as TextView
        xiangou = mCirclePop.findViewById(R.id.xiangou) as TextView
        // A limit_num of 0 or less means no purchase limit, so the limit label is left empty.
        try{
            if(curGoodsDetailBean.data.limit_num>0){
                xiangou.text = "限购"+curGoodsDetailBean.data.limit_num+""+curGoodsDetailBean.data.goods_unit
            }else{
                xiangou.text = ""
            }
        }catch (exception: Exception){

        }

        // The initial total is one unit at the goods' buy_price, because curNum was just reset to
        // 1.
        curKuCun.text = "库存"+ curGoodsDetailBean.data.stock_num.toString()+""+ curGoodsDetailBean.data.goods_unit
        tvSumPrice.text = "¥" + curGoodsDetailBean.data.buy_price.toString()
        // Two-attribute goods: each value gets a CheckBox whose click updates the selection state
        // and then calls setCurAttrUI, which keeps one value per group and greys out values with
        // no product.
        if (curGoodsDetailBean.data.attributes.size == 2) {
            sumAttr = 2
            //更新sxui
            var numAttr = 0
            for (attrData in curGoodsDetailBean.data.attributes) {
                ll_shuxing_list[numAttr].visibility = View.VISIBLE
                sx_name_list[numAttr].text = attrData.attr_name
                //每个属性的所有radibuttonlist
                var radioButton_list = ArrayList<CheckBox>()
                // The group list is added in the same order as attributes, so index numAttr
                // matches the attribute index.
                radioButton_list_list!!.add(radioButton_list)
                for (attrValue in attrData.attr_value) {
                    val ll = LayoutInflater.from(this).inflate(R.layout.item_goods_sx_tag, null) as LinearLayout
                    val rb = ll.getChildAt(0) as CheckBox
                    // Copies of the loop values so each click listener keeps the group and value
                    // it was created for.
                    val tempIndex = numAttr
                    val tempValue = attrValue
                    val tempIndexData = attrData
                    rb.text = attrValue
                    rb.tag = attrData.attr_name + attrValue
                    rb.setOnClickListener {
                        // Checking stores a new selection for the group and the curAttrHm entry.
                        // Unchecking clears both. setCurAttrUI then unchecks the group's other
                        // values.
                        if (rb.isChecked) {
                            if (tempIndex == 0) {
                                seletedAttr1 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                seletedAttr1!!.attr_name = tempIndexData.attr_name
                                seletedAttr1!!.attr_value = tempValue
                            } else if (tempIndex == 1) {
                                seletedAttr2 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                seletedAttr2!!.attr_name = tempIndexData.attr_name
                                seletedAttr2!!.attr_value = tempValue
                            }
                            //添加
                            curAttrHm[tempIndexData.attr_name] = tempValue
                        } else {
                            if (tempIndex == 0) {
                                seletedAttr1 = null
                            } else if (tempIndex == 1) {
                                seletedAttr2 = null
                            }
                            //删除
                            curAttrHm.remove(tempIndexData.attr_name)
                        }
                        setCurAttrUI()
                    }
                    radioButton_list.add(rb)
                    //当前选中的动作
                    for (data in curGoodsDetailBean.data.curr_attr) {
                        curAttrHm[data.attr_name] = data.attr_value
                    }
                    seletedAttr1 = curGoodsDetailBean.data.curr_attr[0]
                    seletedAttr2 = curGoodsDetailBean.data.curr_attr[1]
                    fl_sx_list[numAttr].addView(ll)
                }
                // findCurProduct runs here after each group and again after setCurAttrUI, so the
                // preselected product's stock and prices show when the popup opens.
                numAttr++
                findCurProduct()
            }
            setCurAttrUI()
        } else if (curGoodsDetailBean.data.attributes.size == 1) {
            // One-attribute goods: AttrClickListener handles the clicks, and only group 0's row is
            // shown.
            sumAttr = 1
            var attrData = curGoodsDetailBean.data.attributes[0]
            ll_shuxing_list[0].visibility = View.VISIBLE
            sx_name_list[0].text = attrData.attr_name
            //每个属性的所有radibuttonlist
            var radioButton_list = ArrayList<CheckBox>()
            for (attrValue in attrData.attr_value) {

                val ll = LayoutInflater.from(this).inflate(R.layout.item_goods_sx_tag, null) as LinearLayout
                val rb = ll.getChildAt(0) as CheckBox
                rb.text = attrValue
                rb.tag = attrData.attr_name + attrValue
                rb.setOnClickListener(
                        AttrClickListener(this,radioButton_list,attrData,attrValue,rb)
                )
                radioButton_list.add(rb)
                //当前选中的动作
                for (data in curGoodsDetailBean.data.curr_attr) {
                    curAttrHm[data.attr_name] = data.attr_value
                    if(data.attr_name.equals(attrData.attr_name) && data.attr_value.equals(attrValue)){
                        rb.isChecked = true
                        break
                    }
                }

                // A value stays enabled only if some product's attr_detail has that value for this
                // attribute. Each non-matching product disables it and the first match enables it
                // and stops the loop. An empty product_list never runs the loop, so the value
                // stays enabled.
                var productList = curGoodsDetailBean.data?.product_list
                for (bean in productList!!) {
                    var bHm = HashMap<String, String>()
                    for (attr in bean.attr_detail) {
                        bHm[attr.attr_name] = attr.attr_value
                    }

                    if(attrValue.equals(bHm[attrData.attr_name])){
                        rb.isEnabled = true
                        rb.isChecked = rb.isChecked
                        break
                    }
                    rb.isEnabled = false
                }
                findCurProduct()

                fl_sx_list[0].addView(ll)
            }
        }

        var dlgAddShopCar = mCirclePop.findViewById(R.id.dlgAddShopCar) as TextView
        var tvCurNum = mCirclePop.findViewById(R.id.tvCurNum) as TextView
        var tvDelete = mCirclePop.findViewById(R.id.tvDelete) as TextView
        var tvXiaoJi = mCirclePop.findViewById(R.id.tvXiaoJi) as TextView

        // Minus button: the quantity never goes below 1, and the total is recalculated as quantity
        // times the unit price.
        tvDelete.setOnClickListener {
            //数量-1，总价减去一个
            if (curNum > 1) {
                curNum--
                tvCurNum.text = curNum.toString()
                tvXiaoJi.text = "共(" + curNum.toString() + ")" + curGoodsDetailBean.data.goods_unit
                if (curProduct == null) {
                    val data2 = curGoodsDetailBean.data
                    // BigDecimal built from strings keeps decimal prices exact. For example, 3
                    // times 19.9 gives 59.7.
                    var sumPrice = BigDecimal(curNum.toString()).multiply(BigDecimal(data2.buy_price.toString()))
                    tvSumPrice.text = "¥" + sumPrice.toString()
                } else {
                    var producPrice = curProduct!!.buy_price
                    var sumPrice = BigDecimal(curNum.toString()).multiply(BigDecimal(producPrice.toString()))
                    tvSumPrice.text = "¥" + sumPrice.toString()
                }
            }

        }

        var tvAdd = mCirclePop.findViewById(R.id.tvAdd) as TextView
        // Plus button: the cap is stock when limit_num is 0 or less, otherwise the smaller of
        // limit_num and stock. For example, limit 2 with stock 5 gives a cap of 2.
        tvAdd.setOnClickListener {
            if (curProduct != null) {
                var stockNum2 = 0
                if (curGoodsDetailBean.data.limit_num <= 0) {
                    stockNum2 = curProduct!!.stock_num.toInt()
                }else {
                    if (curGoodsDetailBean.data.limit_num > curProduct!!.stock_num.toInt()) {
                        stockNum2 = curProduct!!.stock_num.toInt()
                    } else {
                        stockNum2 = curGoodsDetailBean.data.limit_num
                    }
                }
                // With a matched product the limit toast is checked after incrementing. Going from
                // 1 to 2 with a limit of 2 shows the toast on the same tap.
                if (curNum < stockNum2) {
                    curNum++
                }
                try{
                    if(curGoodsDetailBean.data.limit_num>0 && curNum>=curGoodsDetailBean.data.limit_num){
                        toast("限购"+curGoodsDetailBean.data.limit_num+curGoodsDetailBean.data.goods_unit)
                    }
                }catch (exception: Exception){

                }
            }else{
                // Without a matched product the limit toast is checked before incrementing, so it
                // appears on the first tap after the quantity has reached the limit.
                try{
                    if(curGoodsDetailBean.data.limit_num>0 && curNum>=curGoodsDetailBean.data.limit_num){
                        toast("限购"+curGoodsDetailBean.data.limit_num+curGoodsDetailBean.data.goods_unit)
                    }
                }catch (exception: Exception){

                }

                var stockNum2 = 0
                if (curGoodsDetailBean.data.limit_num <= 0) {
                    stockNum2 = curGoodsDetailBean.data.stock_num.toInt()
                }else {
                    if (curGoodsDetailBean.data.limit_num > curGoodsDetailBean.data.stock_num.toInt()) {
                        stockNum2 = curGoodsDetailBean.data.stock_num.toInt()
                    } else {
                        stockNum2 = curGoodsDetailBean.data.limit_num
                    }
                }
                if (curNum < stockNum2) {
                    curNum++
                }
            }
            // Quantity, count label and total are refreshed even when the cap stopped the
            // increment.
            tvCurNum.text = curNum.toString()
            tvXiaoJi.text = "共(" + curNum.toString() + ")" + curGoodsDetailBean.data.goods_unit
            if (curProduct == null) {
                val data2 = curGoodsDetailBean.data
                var sumPrice = BigDecimal(curNum.toString()).multiply(BigDecimal(data2.buy_price.toString()))
                tvSumPrice.text = "¥" + sumPrice.toString()
            } else {
                var producPrice = curProduct!!.buy_price
                var sumPrice = BigDecimal(curNum.toString()).multiply(BigDecimal(producPrice.toString()))
                tvSumPrice.text = "¥" + sumPrice.toString()
            }

        }
        //点击确定
        var dlgConfirmOrder = mCirclePop.findViewById(R.id.dlgConfirmOrder) as TextView
        dlgConfirmOrder.setOnClickListener {
            // Two-attribute goods need both groups chosen. Other goods go straight to
            // confirmOrder, using the goods-level product_id if nothing matched.
            if (sumAttr == 2 && (seletedAttr1 == null || seletedAttr2 == null)) {
                toast("请选择一个商品")
                return@setOnClickListener
            }

            confirmOrder(true)
        }


        // Validation, login check and the cart request live in AddShopCarClickListener, which
        // reads this activity's fields.
        val addShopCarClick = AddShopCarClickListener(this)
        dlgAddShopCar.setOnClickListener(addShopCarClick)
        //默认找到了当前规格的商品，找到的话就显示商品库存
        findCurProduct()

        val dlgGoodsName = mCirclePop.findViewById<TextView>(R.id.dlgGoodsName)
        dlgGoodsName.text = curGoodsDetailBean.data.goods_name
        var options = RequestOptions().
                placeholder(R.drawable.default_goods_shopcar)
                .error(R.drawable.default_goods_shopcar)
        // Loads through App.context, so the image request is not tied to this activity's
        // lifecycle. The placeholder also shows on error.
        Glide.with(App.context).load(curGoodsDetailBean.data.goods_thumb).apply(options).into(iv_goodsDL)
        mCirclePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Rebuilds the two-group CheckBox state from seletedAttr1/seletedAttr2, in one of four cases.
     * It assumes radioButton_list_list and attributes each have two entries, as the two-attribute
     * branch of showAttr builds them.
     */
    fun setCurAttrUI() {
        // Nothing chosen: every value in both groups is unchecked and enabled.
        if (seletedAttr1 == null && seletedAttr2 == null) {
            for (rb in radioButton_list_list!![0]) {
                rb.isChecked = false
                rb.isEnabled = true
            }
            for (rb in radioButton_list_list!![1]) {
                rb.isChecked = false
                rb.isEnabled = true
            }
        }
        // Only group 1 chosen: group 1's buttons are re-enabled and only its chosen value stays
        // checked. Group 0 is then filtered to values that have a product with that group-1 value.
        if (seletedAttr1 == null && seletedAttr2 != null) {
            for (rb in radioButton_list_list!![1]) {
                rb.isChecked = false
                rb.isEnabled = true
            }
            var curAttr = curGoodsDetailBean.data.attributes[1]
            // cI walks attr_value in step with the CheckBoxes, relying on showAttr adding them in
            // the same order.
            var cI = 0
            for (vlu in curAttr.attr_value) {
                if (vlu.equals(seletedAttr2!!.attr_value)) {
                    //当前选中
                    radioButton_list_list!![1][cI].isChecked = true
                } else {
                    radioButton_list_list!![1][cI].isChecked = false
                }
                cI++
            }
            var curSelectAttrName = seletedAttr2!!.attr_name
            var curSelectAttrValue = seletedAttr2!!.attr_value
            var curSelectAttrList = curGoodsDetailBean.data.attributes[0]
            //设置另一属性的可选状态
            setNextSXlistUI(1, curSelectAttrName, curSelectAttrValue, curSelectAttrList, radioButton_list_list!![0])
        }
        // Only group 0 chosen: the mirror case. Group 0 shows its choice and group 1 is filtered
        // by it.
        if (seletedAttr1 != null && seletedAttr2 == null) {
            for (rb in radioButton_list_list!![0]) {
                rb.isChecked = false
                rb.isEnabled = true
            }
            var curAttr = curGoodsDetailBean.data.attributes[0]
            var cI = 0
            for (vlu in curAttr.attr_value) {
                if (vlu.equals(seletedAttr1!!.attr_value)) {
                    //当前选中
                    radioButton_list_list!![0][cI].isChecked = true
                } else {
                    radioButton_list_list!![0][cI].isChecked = false
                }
                cI++
            }
            var curSelectAttrName = seletedAttr1!!.attr_name
            var curSelectAttrValue = seletedAttr1!!.attr_value
            var curSelectAttrList = curGoodsDetailBean.data.attributes[1]
            //设置另一属性的可选状态
            setNextSXlistUI(0, curSelectAttrName, curSelectAttrValue, curSelectAttrList, radioButton_list_list!![1])
        }
        // Both chosen: both choices are checked and each group is filtered by the other group's
        // value.
        if (seletedAttr1 != null && seletedAttr2 != null) {
            var curAttr = curGoodsDetailBean.data.attributes[0]
            var cI = 0
            for (vlu in curAttr.attr_value) {
                if (vlu.equals(seletedAttr1!!.attr_value)) {
                    //当前选中
                    radioButton_list_list!![0][cI].isChecked = true
                } else {
                    radioButton_list_list!![0][cI].isChecked = false
                }
                cI++
            }
            var curAttr1 = curGoodsDetailBean.data.attributes[1]
            var cI1 = 0
            for (vlu in curAttr1.attr_value) {
                if (vlu.equals(seletedAttr2!!.attr_value)) {
                    //当前选中
                    radioButton_list_list!![1][cI1].isChecked = true
                } else {
                    radioButton_list_list!![1][cI1].isChecked = false
                }
                cI1++
            }
            var curSelectAttrName = seletedAttr1!!.attr_name
            var curSelectAttrValue = seletedAttr1!!.attr_value
            var curSelectAttrList = curGoodsDetailBean.data.attributes[1]
            //设置另一属性的可选状态
            setNextSXlistUI(0, curSelectAttrName, curSelectAttrValue, curSelectAttrList, radioButton_list_list!![1])


            var curSelectAttrName1 = seletedAttr2!!.attr_name
            var curSelectAttrValue1 = seletedAttr2!!.attr_value
            var curSelectAttrList1 = curGoodsDetailBean.data.attributes[0]
            //设置另一属性的可选状态
            setNextSXlistUI(1, curSelectAttrName1, curSelectAttrValue1, curSelectAttrList1, radioButton_list_list!![0])
            // Only this case recomputes curProduct here. After a value is unchecked, curProduct
            // keeps its last match until findCurProduct runs again, for example from the
            // add-to-cart click.
            findCurProduct()
        }
    }

    /**
     * Enables each value of the other group only if some product combines it with the chosen
     * value. For example, with chosen Red and products Red-S and Blue-M, S is enabled and M is
     * disabled.
     */
    fun setNextSXlistUI(curIndex: Int, curSxName: String, curSxValue: String, otherAttrList: GoodsDetailBean.GoodsDetailDataBean.AttributesBean, otherRBList: ArrayList<CheckBox>) {
        var index = 0;
        for (attrValue in otherAttrList.attr_value) {
            var productList = curGoodsDetailBean.data?.product_list
            var isHas = false
            // A null product_list throws here. A product without either attribute gives a null
            // lookup, which never equals a value.
            for (bean in productList!!) {
                // 是否存在满足条件的产品
                var bHm = HashMap<String, String>()
                for (attr in bean.attr_detail) {
                    bHm[attr.attr_name] = attr.attr_value
                }
                var isXZSX = curSxValue.equals(bHm[curSxName])
                var isHaveValue = attrValue.equals(bHm[otherAttrList.attr_name])
                // isHas holds only the result for the last product checked. The break keeps it
                // true as soon as one product matches.
                isHas = isXZSX && isHaveValue
                if (isHas) {
                    break
                }
            }
            //是否存在满足筛选条件的
            if (isHas) {
                // otherRBList must list its buttons in otherAttrList.attr_value order for index to
                // point at the right button.
                otherRBList[index].isEnabled = true
            } else {
                otherRBList[index].isEnabled = false
            }
            index++
        }
    }

    /**
     * Finds the first product whose whole attr_detail matches curAttrHm and shows its stock,
     * prices and the total for the quantity. Extra keys in curAttrHm are ignored, and a product
     * with an empty attr_detail matches at once.
     */
    fun findCurProduct() {
        //1、判断是否找到了 2、如果找到了，就显示产品库存
        try {
            // Cleared first, so a match from an earlier selection never outlives a change.
            curProduct = null;
            var productList = curGoodsDetailBean.data?.product_list
            var isHas = false
            for (bean in productList!!) {
                // Assume a match, then drop it when any pair differs from curAttrHm.
                isHas = true
                var typeName = ""
                for (attrHm in bean.attr_detail) {
                    var haveEqual = if (curAttrHm[attrHm.attr_name] == attrHm.attr_value) true else false
                    if (!haveEqual) {
                        isHas = false
                    }
                    typeName = typeName + "," + attrHm.attr_name + attrHm.attr_value
                }
                if (isHas) {
                    //找到了
                    curProduct = bean
                    curKuCun.text = "库存" + CommonUtils.kunCunToStrShow(curProduct!!.stock_num) + curGoodsDetailBean.data.goods_unit
                    // Lowers the quantity to the matched product's stock. For example, quantity 5
                    // with stock 3 becomes 3 and the labels update.
                    if(curNum > curProduct!!.stock_num.toInt()){
                        curNum = curProduct!!.stock_num.toInt()
                        mCirclePop.findViewById<TextView>(R.id.tvCurNum).text = curNum.toString()
                        mCirclePop.findViewById<TextView>(R.id.tvXiaoJi).text = "共(" + curNum.toString() + ")" + curGoodsDetailBean.data.goods_unit
                    }
                    var sumPrice = BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString()))
                    tvSumPrice.text = "¥" + sumPrice.toString()
                    dlgtvPriceCur.text = "" + curProduct!!.vip_heart_price
                    dlgtvPriceCurAx.text = "+" + curGoodsDetailBean.data.heart_num
                    dlgtvPriceOld.text = "¥" + curProduct!!.elide_price
                    break
                }
            }

        } catch (exception: Exception) {

        }
    }


    /**
     * Back finishes the screen. The buy row opens the spec popup. The upgrade and cart rows open
     * their screens only when logged in and otherwise open login.
     */
    override fun initListener() {
        backImg.setOnClickListener { finish() }
        var select = CollectClickListener(this)
        tvSelect.setOnClickListener (select)

        llConfirmOrder.setOnClickListener {
            //选择商品属性---从属性那拿取数据，在确定订单时在传递过去
            showAttr()
        }

        ll_shengji.setOnClickListener {
            if (CommonUtils.getIsLogin()){
                VipOpenNewActivity.startActivity(this)
            }else{
                LoginActivity.startActivity(this)
            }
        }
        rlShopCar.setOnClickListener {
            if(CommonUtils.getIsLogin()){
                ShopCar4QYJActivity.startActivity(this)
            }else{
                LoginActivity.startActivity(this)
            }
        }

    }


    /**
     * hadUpVip is a companion flag. When it is set, it is cleared and the detail is fetched again,
     * so the reload happens only once per setting.
     */
    override fun onResume() {
        super.onResume()
        setNoStatusBar()
        CommonUtils.getIsLogin()
        if(hadUpVip){
            hadUpVip = false
            getData()
        }

    }
    /**
     * 开始定位
     */
    private fun startLocation(){
        // The client is reused across calls. Each call sets a fresh option: high accuracy, address
        // included, one fix only, mock locations refused.
        if(mLocationClient == null){
            mLocationClient = AMapLocationClient(getApplicationContext())
        }

        //定位回调监听
        mLocationClient?.setLocationListener(mLocationListener)
        var mLocationOption : AMapLocationClientOption? = null
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //获取一次定位结果：
        mLocationOption!!.isNeedAddress = true
        mLocationOption!!.isOnceLocation = true

        //设置是否允许模拟位置
        mLocationOption!!.isMockEnable = false
        mLocationClient?.setLocationOption(mLocationOption)
        mLocationClient?.startLocation()
    }
    //声明定位回调监听器
    private val mLocationListener = AMapLocationListener { p0 ->

        if(p0!=null){
            // A non-zero errorCode is only logged, and the address line keeps its text.
            if (p0.errorCode == 0) {

                // The fix is written to the cache and read back, so the address line shows the
                // cached city and district only when both are non-empty.
                aCache.put("LOCATION_PROVINCE",p0.province)
                aCache.put("LOCATION_CITY",p0.city)
                aCache.put("LOCATION_DISTRICT",p0.district)

                //定位成功回调信息，设置相关消息
                try{
                    var loctionPROVINCE = aCache.getAsString("LOCATION_PROVINCE")
                    var loctionCITY = aCache.getAsString("LOCATION_CITY")
                    var loctionDISTRICT = aCache.getAsString("LOCATION_DISTRICT")
                    if(!TextUtils.isEmpty(loctionCITY) && !TextUtils.isEmpty(loctionDISTRICT)){
                        tvAddr.text = loctionCITY+" "+loctionDISTRICT
                    }
                }catch (exception: Exception){

                }

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("lgy_main", "location Error, ErrCode:"
                        + p0.errorCode + ", errInfo:"
                        + p0.errorInfo)
            }
        }
    }

    /**
     * Releases the location client. Clearing the reference lets a later startLocation build a new
     * one.
     */
    override fun onDestroy() {
        super.onDestroy()

        try{
            //销毁定位客户端
            if(mLocationClient!=null){
                mLocationClient?.onDestroy()
                mLocationClient = null
            }
        }catch (exception: Exception){

        }

    }

    /**
     * Shared across instances. startActivity resets curProductName on every launch.
     */
    companion object {
        //当前选中的属性都有什么
        var curProductName = ""

        /**
         * Checked and cleared in onResume to trigger a single detail reload.
         */
        @JvmStatic
        var hadUpVip = false;

        /**
         * 跳转当前Activity
         *
         * @param context 来源
         */
        fun startActivity(context: Context, goodsId:String,productid:String) {
            // Puts the two extras that initData reads.
            var intent = Intent()
            intent.setClass(context, GoodsDetail4QYJActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("productid", productid)
            curProductName = ""
            context.startActivity(intent)
        }
    }

    fun showShareUI(){
        // Does nothing until the detail has loaded, because the sheet reads share_price.
        if(!this::curGoodsDetailBean.isInitialized || curGoodsDetailBean==null){
            return
        }
        //popupwindow
        var mSharePop = EasyPopup.create()
                .setContentView(this, R.layout.dlg_share)
                //设置动画
                .setAnimationStyle(R.style.BottomPopAnim)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //设置宽度
                .setWidth(ll_root.measuredWidth)
                //设置背景是否变暗
                .setBackgroundDimEnable(true)
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                //点击外部消失，默认为true；是否允许点击弹窗之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply()

        try{
            val tvShareMoney = mSharePop.findViewById<TextView>(R.id.tvShareMoney)
            tvShareMoney.visibility = View.VISIBLE
            val tvShareTitle = mSharePop.findViewById<TextView>(R.id.tvShareTitle)
            tvShareTitle.visibility = View.GONE

            val tvShareMoney1 = mSharePop.findViewById<TextView>(R.id.tvShareMoney)
            // Shows the estimated share reward from share_price. Any missing view is caught and
            // the sheet still opens.
            tvShareMoney1.text = "奖励收益预估：¥"+curGoodsDetailBean.data.share_price+"元"
        }catch (exception: Exception){

        }


        // Each share button closes the sheet before starting its share.
        mSharePop.findViewById<View>(R.id.tvShareWX).setOnClickListener { v ->
            mSharePop.dismiss()
            shareWX()
        }
        mSharePop.findViewById<View>(R.id.tvSharePYQ).setOnClickListener { v ->
            mSharePop.dismiss()
            sharePYQ()
        }
        mSharePop.findViewById<View>(R.id.tvShareCancel).setOnClickListener {
            mSharePop.dismiss()
        }

        mSharePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Shares title, text, image and URL from the detail bean, with the target platform fixed to
     * WeChat friends.
     */
    fun shareWX() {

        val oks = OnekeyShare()
        // title标题、text分享文本
        oks.setTitle(curGoodsDetailBean.data.share_title);
        oks.setText(curGoodsDetailBean.data.share_content);
        oks.setImageUrl(curGoodsDetailBean.data.share_photo)
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(curGoodsDetailBean.data.share_url);

        if (Wechat.NAME != null)
        {
            oks.setPlatform(Wechat.NAME);
        }

        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }
    /**
     * Same content as shareWX, with the target platform fixed to WeChat moments.
     */
    fun sharePYQ() {

        val oks = OnekeyShare()
        // title标题、text分享文本
        oks.setTitle(curGoodsDetailBean.data.share_title);
        oks.setText(curGoodsDetailBean.data.share_content);
        oks.setImageUrl(curGoodsDetailBean.data.share_photo)
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(curGoodsDetailBean.data.share_url);

        if (Wechat.NAME != null)
        {
            oks.setPlatform(WechatMoments.NAME)
        }

        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * 选好属性
     */
    class AddShopCarClickListener(goodsDetail4QYJActivity: GoodsDetail4QYJActivity) : View.OnClickListener {
        /**
         * Reads and writes the activity's selection, quantity and popup state directly.
         */
        private var activity = goodsDetail4QYJActivity

        override fun onClick(v: View) {
            // Two-attribute goods need both groups chosen. findCurProduct then re-matches, and
            // goods with attributes but no match are refused.
            if (activity.sumAttr == 2 && (activity.seletedAttr1 == null || activity.seletedAttr2 == null)) {
                activity.toast("请选择一个商品")
                return
            } else {
                activity.findCurProduct()
                if (activity.curProduct == null) {
                    if (activity.curGoodsDetailBean!!.data.attributes != null && activity.curGoodsDetailBean!!.data.attributes.size > 0) {
                        activity.toast("请选择有库存的产品")
                        return
                    }
                }
            }

            // A logged-out user is sent to login, and no request is made.
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(activity)
            } else {
                val my_id = CommonUtils.getLoginBean().data.myID
                val goods_id = activity.curGoodsDetailBean.data.goods_id
                // Goods with no attributes never match a product, so the goods-level product_id is
                // used.
                val product_id = if (activity.curProduct == null) {
                    activity.curGoodsDetailBean.data.product_id
                } else {
                    activity.curProduct!!.product_id
                }
                val num = activity.curNum

                activity.showLoading()
                activity.mainModel.addGoodsToShopCar(goods_id, product_id, my_id, num, 1, 3)
                        .subscribe(object : CommObserver<BaseServerBean>(activity) {
                            override fun doSuccess(t: BaseServerBean) {
                                try {
                                    activity.dismissLoading()
                                    activity.toast(t.msg)
                                    val tvGoodsNums = activity.findViewById<TextView>(R.id.tvGoodsNums)
                                    tvGoodsNums.visibility = View.VISIBLE
                                    // The local cart count goes up by one per successful add,
                                    // whatever the quantity, and the badge shows it.
                                    activity.curGoodsDetailBean.data.cart_num = activity.curGoodsDetailBean.data.cart_num + 1
                                    activity.findViewById<TextView>(R.id.tvGoodsNums).text = activity.curGoodsDetailBean.data.cart_num.toString()
                                    activity.mCirclePop.dismiss()
                                } catch (e: Exception) {
                                }
                            }

                            // On a server error only the loading indicator is closed; the popup
                            // stays open for another try.
                            override fun onErrorData(error: BaseServerBean) {
                                super.onErrorData(error)
                                activity.dismissLoading()
                            }
                        })
            }
        }
    }

    /**
     * Closes the popup held in the shared reference. The reference must be set before a click, or
     * the non-null assertion throws.
     */
    class ShowShareUI3(mSharePop: Ref.ObjectRef<EasyPopup?>) : View.OnClickListener {
        private var mSharePop: Ref.ObjectRef<EasyPopup?> = mSharePop

        override fun onClick(v: View) {
            mSharePop.element!!.dismiss()
        }

    }
}
