/*
 * Shows one goods item: its detail page in a WebView, a spec popup for choosing attribute values
 * and a quantity, a share popup, and the user's city from a one-shot location fix. initData reads
 * goodsId and productid from the Intent and getData requests the detail through MainModel, handing
 * the response to GoodsDetailObserver. Most methods read the lateinit curGoodsDetailBean, so they
 * only work once a detail has been stored there. In the spec popup, checkbox clicks write
 * curAttrHm and seletedAttr1/seletedAttr2, findCurProduct turns curAttrHm into curProduct, and
 * curProduct then sets stock, prices, the quantity limit and what confirmOrder sends. The isLook
 * extra switches the screen to a select-only mode that posts the chosen goodsId on EventBus and
 * closes.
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
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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

import org.apmem.tools.layouts.FlowLayout
import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.bean.JsonBean
import sc.com.zuimeimm.bean.Selecet399GoodsEvent
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.shop4Cloud.GoodsDetail4CloudActivity
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonUtils

/**
 * Keeps the spec popup's selection state in public fields so the nested listener classes, which
 * receive this activity, can read and change it.
 */
class GoodsDetailActivity : BaseActivity() {
    /**
     * Model that getData uses to request the goods detail.
     */
    var mainModel = MainModel()
    /**
     * Filled from the launching Intent in initData and passed on unchanged to the detail request,
     * GoodsDetail4CloudActivity and Selecet399GoodsEvent.
     */
    var goodsId: String =""
    var productid: String =""
    /**
     * Attribute name to chosen value, for example {"color"->"red", "size"->"M"}; findCurProduct
     * picks the product whose every attr_detail pair matches an entry here.
     */
    var curAttrHm= hashMapOf<String, String>()
    /**
     * Quantity shown in the spec popup; showAttr resets it to 1 on each open and findCurProduct
     * lowers it to the matched product's stock.
     */
    var curNum = 1
    /**
     * Read from the "isLook" extra; true hides the purchase, share, spec and address rows and
     * makes getData request level "3" instead of "1".
     */
    var islook :Boolean =false
    /**
     * Stock label inside the spec popup, bound by showAttr and rewritten by findCurProduct for the
     * matched product.
     */
    lateinit var curKuCun: TextView
    /**
     * Total price label inside the spec popup, recomputed as curNum times unit price by the
     * quantity buttons and findCurProduct.
     */
    lateinit var tvSumPrice: TextView
    /**
     * Spec popup last built by showAttr; until showAttr runs, reading it throws, which
     * confirmOrder catches around its dismiss call.
     */
    lateinit var mCirclePop: EasyPopup

    /**
     * Price labels of the spec popup, bound in showAttr with goods-level values and replaced with
     * product-level values when findCurProduct finds a product.
     */
    lateinit var dlgtvPriceCur: TextView
    lateinit var dlgtvPriceCurAx: TextView
    lateinit var dlg_tv_price_tip: TextView
    lateinit var dlgtvPriceOld: TextView
    /**
     * Purchase limit label; blank when limit_num is zero or less.
     */
    lateinit var xiangou: TextView


    override fun layoutId(): Int {
        return R.layout.activity_goods_detail_3
    }

    /**
     * Sets the screen mode from isLook, starts location, configures the WebView and wires the
     * share and cloud-shop entries.
     */
    override fun initView() {
         islook =  intent.getBooleanExtra("isLook",false)
        // Select mode: only the select bar stays, and its button reports goodsId to whoever
        // listens for Selecet399GoodsEvent before closing this screen.
        if(islook){
            findViewById<LinearLayout>(R.id.ll_xuanzhong).visibility=View.VISIBLE
            findViewById<Button>(R.id.btnXUANZHONG).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    EventBus.getDefault().post(Selecet399GoodsEvent(goodsId))
                    finish()
                }

            })
            findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.GONE
            findViewById<LinearLayout>(R.id.rl_fxzq).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ll_sx).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ll_addr).visibility=View.GONE
        }else{
            // Normal mode restores the rows that select mode hides.
            findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.rl_fxzq).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_sx).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_addr).visibility=View.VISIBLE
        }

        // Location only fills tvAddr. Without the permission, this call asks for it and location
        // starts once it is granted.
        val checkPermission =
            EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
        if (!checkPermission) {
            EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startLocation()
        }
        // The location listener writes to aCache, so it has to be assigned before a location
        // result is delivered; initData assigns it again with the same ACache.get call.
        aCache = ACache.get(this)
        // JavaScript, UTF-8 text, zoom and wide viewport for the detail HTML; the cache is turned
        // off further down so every open fetches the page again.
        findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true) // 支持Js
        findViewById<WebView>(R.id.webView).getSettings().setDefaultTextEncodingName("UTF-8")
        findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true) //js交互
        findViewById<WebView>(R.id.webView).getSettings().setBlockNetworkImage(false)
        findViewById<WebView>(R.id.webView).getSettings().setSupportZoom(true) // 支持捏
        findViewById<WebView>(R.id.webView).getSettings().setUseWideViewPort(true)
        findViewById<WebView>(R.id.webView).getSettings().setAllowFileAccess(true)
        findViewById<WebView>(R.id.webView).getSettings().setSupportZoom(true)

        findViewById<WebView>(R.id.webView).getSettings().setLoadWithOverviewMode(true)

        findViewById<WebView>(R.id.webView).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE) //设置WebView不使用缓存
        //允许http和https混合使用（MIXED_CONTENT_ALWAYS_ALLOW）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.webView).getSettings().setMixedContentMode(0)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.webView).getSettings()
                .setMixedContentMode(0)
        }
        // Shows the loading indicator while a page loads and, when it finishes, sets the WebView
        // height from its contentHeight passed through CommonUtil.dip2px, so the view's height
        // follows the loaded page.
        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading()
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The cast needs the WebView's parent to be a LinearLayout; any exception here is
                // swallowed, leaving the original height and the page still visible.
                try {
                    dismissLoading()
                    val layoutParams =
                        findViewById<WebView>(R.id.webView).layoutParams as LinearLayout.LayoutParams
                    layoutParams.height =
                        CommonUtil.dip2px(
                            this@GoodsDetailActivity,
                            findViewById<WebView>(R.id.webView).contentHeight.toFloat()
                        )
                    findViewById<WebView>(R.id.webView).layoutParams = layoutParams
                    Log.i("lmj", "measuredHeight:" + layoutParams.height)
                } catch (e: Exception) {

                }
            }

            // Returning false lets the WebView itself load every link the page opens instead of
            // passing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        })

        // The share icon and the share row both open the same share popup.
        findViewById<ImageView>(R.id.ivShare).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showShareUI()
            }
        })
        findViewById<LinearLayout>(R.id.rl_fxzq).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showShareUI()
            }
        })
        // Opens the cloud-shop detail for the same goodsId and productid.
        findViewById<LinearLayout>(R.id.ll_buhuo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                GoodsDetail4CloudActivity.startActivity(this@GoodsDetailActivity,goodsId,productid)
            }
        })
    }

    /**
     * Both extras must be present: getStringExtra returns a platform type, and a null assigned to
     * these non-null String fields throws; the companion starters always put both.
     */
    override fun initData() {
        goodsId = intent.getStringExtra("goodsId")
        productid = intent.getStringExtra("productid")
        aCache = ACache.get(this)
        getData()
    }

    /**
     * Sends the detail request with the logged-in user's myID, or an empty id when not logged in,
     * and shows the loading indicator before subscribing.
     */
    fun getData() {
        var userId = ""
        if (CommonUtils.getIsLogin()) {
            var loginBean = CommonUtils.getLoginBean()
            userId = loginBean.data.myID
        }
        showLoading()
        // Level "1" for the normal page, "3" when the screen was opened in look mode.
        var level = "1"
        if(islook){
            level = "3"
        }
        mainModel.requestGoodsDetail(userId, goodsId,productid,level)
            .subscribe(GoodsDetailObserver(this, this))
    }

    /**
     * Detail of the current goods; showShareUI is the only method here that checks isInitialized
     * before reading it.
     */
    lateinit var curGoodsDetailBean: GoodsDetailBean

    /**
     * Sends a one-item order to ConfrimOrderActivity; when not logged in it opens LoginActivity
     * and sends nothing.
     */
    fun confirmOrder(isDlg:Boolean){
        if(!CommonUtils.getIsLogin()){
            LoginActivity.startActivity(this)
            return
        }

        var confrimOrderList = arrayListOf<ConfrimOrderPreParamBean>()
        var confrimOrderPreParamBean = ConfrimOrderPreParamBean()
        // Prefers the product matched from the chosen attributes; with no match it falls back to
        // the goods' own product_id.
        if(curProduct!=null){
            confrimOrderPreParamBean.product_id = curProduct!!.getProduct_id()
        }else{
            confrimOrderPreParamBean.product_id = curGoodsDetailBean.data.getProduct_id()
        }
        confrimOrderPreParamBean.goods_id = curGoodsDetailBean.data.getGoods_id()
        // buy_num is the popup quantity as text, for example curNum 3 gives "3".
        confrimOrderPreParamBean.buy_num = curNum.toString()
        confrimOrderList.add(confrimOrderPreParamBean)
        // mCirclePop is lateinit and only set by showAttr, so dismiss is wrapped in case the popup
        // was never built.
        try {
            mCirclePop.dismiss()
        }catch (e:Exception){

        }
        ConfrimOrderActivity.startActivity(this,confrimOrderList)
    }

    /**
     * Three-level region picker over the lists held on App; level 2 and 3 lists are indexed by the
     * level-1 position, and the chosen labels go into tvAddr.
     */
    fun showPickerView() {
        var options1Items=(application as App).options1Items
        var options2Items=(application as App).options2Items
        var options3Items=(application as App).options3Items
        val pvOptions = OptionsPickerBuilder(this,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    var  tx = if (options1Items.size > 0)
                                (options1Items[options1] as JsonBean).getPickerViewText()+"-"+(options1Items[options1] as JsonBean).value
                              else
                                  ""

                    var tx2 = if (options2Items.size > 0
                        && (options2Items[options1] as ArrayList<*>).size > 0)
                        ((options2Items[options1] as ArrayList<*>)[option2] as JsonBean.CityBean).lable+"-"+((options2Items[options1] as ArrayList<*>)[option2] as JsonBean.CityBean).value
                    else
                        ""
                    var tx3 = if (options2Items.size > 0 && (options3Items[options1] as ArrayList<*>).size > 0
                        && ((options3Items[options1] as ArrayList<*>)[option2] as ArrayList<*>).size > 0)
                        ((((options3Items[options1] as ArrayList<*>)[option2]) as ArrayList<*>)[options3] as JsonBean.AreaBean).lable+"-"+((((options3Items[options1] as ArrayList<*>)[option2]) as ArrayList<*>)[options3] as JsonBean.AreaBean).value
                    else
                        ""
                    var device = tx.split("-")
                    var curlatitude = tx2.split("-")
                    var curlongitude = tx3.split("-")
                    // Joins the three labels with single spaces into the address row.
                    findViewById<TextView>(R.id.tvAddr).text = device[0] + " "+curlatitude[0] +" " + curlongitude[0]

                }
            })
            .setTitleText("城市选择")
            .setTitleColor(resources.getColor(R.color.colorPrimary))
            .setSubmitColor(resources.getColor(R.color.colorPrimary))
            .setCancelColor(resources.getColor(R.color.gray_999))
            .setDividerColor(resources.getColor(R.color.colorPrimary))
            .setTextColorCenter(resources.getColor(R.color.colorPrimary))
            .setContentTextSize(20)
            .build<Any>()

        // Links the three lists so the second and third wheels follow the first wheel's position.
        pvOptions.setPicker(options1Items, options2Items,options3Items)//三级选择器

        pvOptions.show()
    }

    /**
     * Product whose attr_detail matches curAttrHm, or null when none matches; when set, its stock,
     * buy_price and product_id replace the goods-level values.
     */
    var curProduct: GoodsDetailBean.GoodsDetailDataBean.ProductListBean ?=null
    /**
     * One checkbox list per attribute, in the same order as attributes and attr_value; only the
     * two-attribute branch of showAttr fills it, and setCurAttrUI reads positions 0 and 1.
     */
    var radioButton_list_list: ArrayList<ArrayList<CheckBox>> ?=null
    /**
     * Chosen value of attribute 0 and attribute 1 in two-attribute mode; null means nothing chosen
     * in that group, and confirming needs both set.
     */
    var seletedAttr1: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean?=null
    var seletedAttr2: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean?=null

    /**
     * Builds a new spec popup on every call: price and stock labels, one checkbox per attribute
     * value for goods with one or two attributes, quantity buttons, confirm and add-to-cart, then
     * shows it at the bottom of ll_root.
     */
    fun showAttr(){//sx,
        curNum = 1
        val mCirclePop = EasyPopup.create()
            .setContentView(this, R.layout.dlg_goods_shopcar) //弹出动画
            .setAnimationStyle(R.style.BottomPopAnim) //是否允许点击PopupWindow之外的地方消失
            .setFocusAndOutsideEnable(true)
            .setWidth(findViewById<LinearLayout>(R.id.ll_root).measuredWidth)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setFocusAndOutsideEnable(true)
            .apply()
        // Kept in the field so confirmOrder and ShowAttrClickListener can dismiss this popup.
        this.mCirclePop = mCirclePop
        dlgtvPriceCur = mCirclePop.findViewById<TextView>(R.id.tvPriceCur)
        dlg_tv_price_tip = mCirclePop.findViewById<TextView>(R.id.dlg_tv_price_tip)
        dlgtvPriceCurAx = mCirclePop.findViewById<TextView>(R.id.tvPriceCurAx)
        dlgtvPriceOld = mCirclePop.findViewById<TextView>(R.id.tvPriceOld)


        // Strikes through the old price.
        dlgtvPriceOld.paintFlags = dlgtvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        dlgtvPriceCur.text ="" + curGoodsDetailBean.data.vip_heart_price
        dlgtvPriceCurAx.text = "+" + curGoodsDetailBean.data.getHeart_num()
        dlgtvPriceOld.text =  "¥" + curGoodsDetailBean.data.elide_price

        // Started empty on each open so the lists only hold this popup's checkboxes.
        radioButton_list_list = arrayListOf<ArrayList<CheckBox>>()

        dlg_tv_price_tip.text = curGoodsDetailBean.data.price_tip


        val iv_goodsDL =  mCirclePop.findViewById<ImageView>(R.id.iv_goodsDL)
        val ll_shuxing1 =  mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing1)
        val ll_shuxing2 =  mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing2)
        val ll_shuxing3 =  mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing3)
        val ll_shuxing4 =  mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing4)
        val ll_shuxingViewGroup_all = arrayListOf<LinearLayout>()
        ll_shuxingViewGroup_all.add(ll_shuxing1)
        ll_shuxingViewGroup_all.add(ll_shuxing2)
        ll_shuxingViewGroup_all.add(ll_shuxing3)
        ll_shuxingViewGroup_all.add(ll_shuxing4)

        val ll_sxName1 =  mCirclePop.findViewById<TextView>(R.id.sxName1)
        val ll_sxName2 =  mCirclePop.findViewById<TextView>(R.id.sxName2)
        val ll_sxName3 =  mCirclePop.findViewById<TextView>(R.id.sxName3)
        val ll_sxName4 =  mCirclePop.findViewById<TextView>(R.id.sxName4)
        val ll_sxNameViewGroup_all = arrayListOf<TextView>()
        ll_sxNameViewGroup_all.add(ll_sxName1)
        ll_sxNameViewGroup_all.add(ll_sxName2)
        ll_sxNameViewGroup_all.add(ll_sxName3)
        ll_sxNameViewGroup_all.add(ll_sxName4)

        val fl_sx1 =  mCirclePop.findViewById<FlowLayout>(R.id.fl_sx1)
        val fl_sx2 =  mCirclePop.findViewById<FlowLayout>(R.id.fl_sx2)
        val fl_sx3 =  mCirclePop.findViewById<FlowLayout>(R.id.fl_sx3)
        val fl_sx4 =  mCirclePop.findViewById<FlowLayout>(R.id.fl_sx4)
        val fl_sx_viewGroup_all = arrayListOf<FlowLayout>()
        fl_sx_viewGroup_all.add(fl_sx1)
        fl_sx_viewGroup_all.add(fl_sx2)
        fl_sx_viewGroup_all.add(fl_sx3)
        fl_sx_viewGroup_all.add(fl_sx4)


        tvSumPrice = mCirclePop.findViewById<TextView>(R.id.tvSumPrice)
        curKuCun = mCirclePop.findViewById<TextView>(R.id.curKuCun)
        xiangou = mCirclePop.findViewById<TextView>(R.id.xiangou)
       try {
           // Shows the purchase limit with the unit only when limit_num is positive, for example 5
           // gives the limit text with 5 and the goods unit.
           if(curGoodsDetailBean.data.limit_num>0){
               xiangou.setText("限购" + curGoodsDetailBean.data.limit_num +""+ curGoodsDetailBean.data.goods_unit)
           }else{
               xiangou.setText("")
           }
       }catch (e:Exception){

       }
        // Goods-level stock and price are shown first; findCurProduct replaces them once a product
        // matches.
        curKuCun.setText("库存" +curGoodsDetailBean.data.stock_num.toString() +""+ curGoodsDetailBean.data.goods_unit)
        tvSumPrice.text = "¥" +curGoodsDetailBean.data.buy_price.toString()

        // Two-attribute goods get linked checkbox groups driven by setCurAttrUI; one-attribute
        // goods get single-choice boxes; any other count builds no checkboxes and leaves sumAttr
        // as it was.
        if (curGoodsDetailBean.data.attributes.size == 2){
            sumAttr = 2
            for ((index,attrData) in curGoodsDetailBean.data.attributes.withIndex()){
                ll_shuxingViewGroup_all[index].visibility =View.VISIBLE
                ll_sxNameViewGroup_all[index].text = attrData.getAttr_name()
                // Added at position index so radioButton_list_list[index] lines up with
                // attributes[index].
                var rb_list= arrayListOf<CheckBox>()
                radioButton_list_list!!.add(rb_list)
                for (s in attrData.getAttr_value()){
                    val ll_shuxing = LayoutInflater.from(this).inflate(
                        R.layout.item_goods_sx_tag,
                                null
                    ) as LinearLayout
                    var radioButton=ll_shuxing.getChildAt(0) as CheckBox
                    radioButton.text = s
                    // Tag is the attribute name joined directly to the value.
                    radioButton.tag = attrData.getAttr_name()+s
                    // Checking stores the value in seletedAttr1 or seletedAttr2 by group and in
                    // curAttrHm; unchecking clears both; setCurAttrUI then redraws both groups
                    // from these fields.
                    radioButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            if (radioButton.isChecked){
                                if (index == 0){
                                    seletedAttr1 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                    seletedAttr1!!.attr_name = attrData.getAttr_name()
                                    seletedAttr1!!.attr_value = s
                                }else if (index == 1){
                                    seletedAttr2 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                    seletedAttr2!!.attr_name = attrData.getAttr_name()
                                    seletedAttr2!!.attr_value = s
                                }
                                curAttrHm.put(attrData.getAttr_name(),s)
                            }else{
                                if (index == 0){
                                    seletedAttr1 = null
                                }else if (index == 1){
                                    seletedAttr2 = null
                                }
                                curAttrHm.remove(attrData.getAttr_name())
                            }
                            setCurAttrUI()
                        }

                    })
                    rb_list.add(radioButton)
                    // Preselects the current attributes: curAttrHm gets every curr_attr pair and
                    // seletedAttr1/2 take curr_attr entries 0 and 1, so getCurr_attr() must hold
                    // at least two entries here or get(1) throws.
                    for (bean in curGoodsDetailBean.data.getCurr_attr()){
                        curAttrHm.put(bean.attr_name,bean.attr_value)
                    }
                    seletedAttr1 = curGoodsDetailBean.data.getCurr_attr().get(0)
                    seletedAttr2 = curGoodsDetailBean.data.getCurr_attr().get(1)
                    fl_sx_viewGroup_all[index].addView(ll_shuxing)
                }
                // Runs after each attribute group with the preselected values already in
                // curAttrHm.
                findCurProduct()
            }
            // Checks the preselected boxes and disables values of each group that no product pairs
            // with the other group's choice.
            setCurAttrUI()
        }else if(curGoodsDetailBean.data.attributes.size == 1){
            // One attribute: each box gets ShowAttrCheckListener, which makes the group
            // single-choice and re-matches the product on each click.
            sumAttr = 1
            val attrData =curGoodsDetailBean.data.attributes.get(0)
            ll_shuxingViewGroup_all[0].visibility =View.VISIBLE
            ll_sxNameViewGroup_all[0].text = attrData.getAttr_name()
            var rb_list= arrayListOf<CheckBox>()

            for (s in attrData.getAttr_value()){
                val ll_shuxing = LayoutInflater.from(this).inflate(
                    R.layout.item_goods_sx_tag,
                    null
                ) as LinearLayout
                var radioButton=ll_shuxing.getChildAt(0) as CheckBox
                radioButton.text = s
                radioButton.tag = attrData.getAttr_name()+s
                radioButton.setOnClickListener(ShowAttrCheckListener(this,rb_list,attrData,s,radioButton))
                rb_list.add(radioButton)
                // Copies curr_attr into curAttrHm and checks this box when curr_attr names this
                // attribute with this value.
                for (bean in curGoodsDetailBean.data.getCurr_attr()){
                    curAttrHm.put(bean.attr_name,bean.attr_value)
                    if(bean.attr_name.equals(attrData.getAttr_name()) && bean.attr_value.equals(s) )
                    {
                        radioButton.isChecked =true
                        break
                    }
                }
                // Leaves the box enabled if any product has this value and disables it otherwise;
                // with values S and M and products only in M, S ends disabled.
                for (bean in curGoodsDetailBean.data.getProduct_list()){
                    var curKVHashmap = hashMapOf<String, String>()
                    for (bean1 in bean.getAttr_detail()) {
                        curKVHashmap.put(bean1.getAttr_name(),bean1.getAttr_value())
                    }
                    if(s.equals(curKVHashmap.get(attrData.getAttr_name()) )){
                        radioButton.isEnabled = true
                        radioButton.isChecked =radioButton.isChecked
                        break
                    }else{
                        radioButton.isEnabled = false
                        continue
                    }
                }

                findCurProduct()
                fl_sx_viewGroup_all[0].addView(ll_shuxing)
            }
        }


        val dlgAddShopCar =  mCirclePop.findViewById<TextView>(R.id.dlgAddShopCar)//加入购物车
        val tvCurNum =  mCirclePop.findViewById<TextView>(R.id.tvCurNum)
        val tvDelete =  mCirclePop.findViewById<TextView>(R.id.tvDelete)
        val tvXiaoJi =  mCirclePop.findViewById<TextView>(R.id.tvXiaoJi)
        // Decreases the quantity down to a floor of 1 and recomputes the total with BigDecimal
        // built from text, so 3 times 19.9 gives exactly 59.7; the unit price is curProduct's
        // buy_price when a product matches, else the goods' buy_price.
        tvDelete.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (curNum > 1) {
                    curNum = curNum - 1
                    tvCurNum.text = "" + curNum.toString()
                    tvXiaoJi.text = "共(" + curNum.toString() + ")"+curGoodsDetailBean.data.goods_unit
                    if(curProduct ==null){
                        tvSumPrice.text = "¥"+BigDecimal(curNum.toString()).multiply(BigDecimal(curGoodsDetailBean.data.buy_price.toString())).toString()
                    }else{
                        tvSumPrice.text = "¥"+BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()
                    }
                }
            }
        })
        val tvAdd =  mCirclePop.findViewById<TextView>(R.id.tvAdd)
        // The cap is the smaller of limit_num and stock when limit_num is positive, else stock
        // alone: limit 5 with stock 3 caps at 3, limit 2 with stock 10 caps at 2; the quantity
        // only rises below the cap.
        tvAdd.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(p0: View?) {
                //查询当前规格的限购
               if(curProduct!=null){
                   var minNum = if(curGoodsDetailBean.data.limit_num>0){
                        // stock_num is parsed with Integer.parseInt, so it has to be whole-number
                        // text or the click throws NumberFormatException.
                        if( curGoodsDetailBean.data.limit_num> Integer.parseInt(curProduct!!.stock_num)){
                            Integer.parseInt(curProduct!!.stock_num)
                        }else{
                            curGoodsDetailBean.data.limit_num
                        }
                   }else{
                       Integer.parseInt(curProduct!!.stock_num)
                   }
                   if (curNum < minNum)
                       curNum = curNum + 1
                   try {
                       // Warns with the limit text once the quantity has reached limit_num.
                       if(curGoodsDetailBean.data.limit_num>0){
                           if (curNum >= curGoodsDetailBean.data.limit_num){
                               toast("限购${curGoodsDetailBean.data.limit_num}${curGoodsDetailBean.data.goods_unit}")
                           }
                       }

                   }catch (e:Exception){

                   }
               }else{
                   // Without a matched product, the limit warning is checked before the increment,
                   // against the previous quantity, and the cap uses the goods-level stock.
                   try {
                       if(curGoodsDetailBean.data.limit_num>0){
                           if (curNum >= curGoodsDetailBean.data.limit_num){
                               toast("限购${curGoodsDetailBean.data.limit_num}${curGoodsDetailBean.data.goods_unit}")
                           }
                       }

                   }catch (e:Exception){

                   }
                   var minNum = if(curGoodsDetailBean.data.limit_num>0){
                       if( curGoodsDetailBean.data.limit_num>Integer.parseInt(curGoodsDetailBean.data.stock_num)){
                           Integer.parseInt(curGoodsDetailBean.data.stock_num)
                       }else{
                           curGoodsDetailBean.data.limit_num
                       }
                   }else{
                       Integer.parseInt(curGoodsDetailBean.data.stock_num)
                   }
                   if (curNum < minNum)
                       curNum = curNum + 1
               }
                // Quantity, count label and total are refreshed after every click, even when the
                // cap kept the quantity unchanged.
                tvCurNum.text = "" + curNum.toString()
                tvXiaoJi.text = "共(" + curNum.toString() + ")"+curGoodsDetailBean.data.goods_unit
                if(curProduct ==null){
                    tvSumPrice.text = "¥"+BigDecimal(curNum.toString()).multiply(BigDecimal(curGoodsDetailBean.data.buy_price.toString())).toString()
                }else{
                    tvSumPrice.text = "¥"+BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()
                }
            }
        })
        val dlgConfirmOrder =  mCirclePop.findViewById<TextView>(R.id.dlgConfirmOrder)
        // Two-attribute goods need a value in both groups before ordering; one-attribute goods go
        // straight to confirmOrder.
        dlgConfirmOrder.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(sumAttr==2 && (seletedAttr1==null || seletedAttr2==null)){
                    toast("请选择一个商品")
                    return
                }
                confirmOrder(true)
            }

        })
        // Add-to-cart is handled by ShowAttrClickListener, which receives this activity.
        dlgAddShopCar.setOnClickListener (ShowAttrClickListener(this))
        // Runs once more after all views are bound so the popup opens with the matched product's
        // stock, prices and total.
        findCurProduct()
        val dlgGoodsName =  mCirclePop.findViewById<TextView>(R.id.dlgGoodsName)
        dlgGoodsName.text = curGoodsDetailBean.data.getGoods_name()
        var options=  RequestOptions()
            .placeholder(R.drawable.default_goods_shopcar)
            .error(R.drawable.default_goods_shopcar)
        // Loads the goods thumbnail, showing the default goods image while loading and on failure.
        Glide.with(App.context)
            .load(curGoodsDetailBean.data.getGoods_thumb())
            .apply(options)
            .into(iv_goodsDL)

        // Width came from ll_root's measuredWidth, so the popup spans the screen's root layout.
        mCirclePop.showAtLocation(
            findViewById(R.id.ll_root),
            Gravity.BOTTOM,
            0,
            0
        );



    }
    /**
     * Number of attributes the spec popup was built for, 1 or 2; the confirm button checks it.
     */
    var sumAttr = 0
    /**
     * Enables each value of the other attribute only if some product has both curSxName=curSxValue
     * and that value; with red chosen and products (red,S) and (blue,M), S stays enabled and M is
     * disabled. otherRBList must be in attr_value order.
     */
    fun setNextSXlistUI(curIndex:Int,curSxName:String,curSxValue:String,otherAttrList:GoodsDetailBean.GoodsDetailDataBean.AttributesBean,otherRBList:ArrayList<CheckBox>){
        for((index) in otherAttrList.getAttr_value().withIndex()){
            val attr_valueitem = otherAttrList.getAttr_value().get(index)
            var isHadProduct = false
            for (bean in curGoodsDetailBean.data.getProduct_list()){

                var curKVHashmap = hashMapOf<String, String>()
                for (bean1 in bean.getAttr_detail()) {
                    curKVHashmap.put(bean1.getAttr_name(),bean1.getAttr_value())
                }
                if(curSxValue.equals(curKVHashmap.get(curSxName) ) && attr_valueitem.equals(curKVHashmap.get(otherAttrList.getAttr_name()))){
                    isHadProduct = true
                    break
                }
            }
            if(isHadProduct){
                otherRBList[index].isEnabled = true
            }else{
                otherRBList[index].isEnabled = false
            }
        }
    }

    /**
     * Clears curProduct, then takes the first product whose every attr_detail pair equals the
     * entry in curAttrHm; a missing name in curAttrHm never matches, and a product with no
     * attr_detail matches at once.
     */
    fun findCurProduct() {
        try {
            curProduct = null
            for (bean in curGoodsDetailBean.data.getProduct_list()){
                var canCurProduct = true
                var allFlowAttrname = ""
                for (bean1 in bean.getAttr_detail()) {
                    if(!curAttrHm.get(bean1.getAttr_name()).equals(bean1.getAttr_value())){
                        canCurProduct = false
                    }
                    allFlowAttrname += ","+bean1.attr_name+bean1.attr_value
                }
                if(canCurProduct){
                    curProduct = bean
                    break
                }

            }

            // With no match, curProduct!! throws here and the catch leaves the stock, price and
            // quantity labels as they were; the same catch covers popup views that showAttr has
            // not bound yet.
            curKuCun.setText("库存" +CommonUtils.kunCunToStrShow(curProduct!!.getStock_num()) +""+curGoodsDetailBean.data.goods_unit)
            // Lowers the quantity to the product's stock, so curNum 5 with stock "3" becomes 3.
            if (curNum > Integer.parseInt(curProduct!!.stock_num)) {
                curNum = Integer.parseInt(curProduct!!.stock_num)//数量=库存
                mCirclePop.findViewById<TextView>(R.id.tvCurNum).text = "" + curNum.toString()
                mCirclePop.findViewById<TextView>(R.id.tvXiaoJi).text = "共(" + curNum.toString() + ")"+curGoodsDetailBean.data.goods_unit
            }
            // Total and prices switch to the matched product's buy_price, vip_heart_price and
            // elide_price; the heart count stays goods-level.
            tvSumPrice.text = "¥"+BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()

            dlgtvPriceCur.text ="" + curProduct!!.vip_heart_price
            dlgtvPriceCurAx.text = "+" + curGoodsDetailBean.data.getHeart_num()
            dlgtvPriceOld.text =  "¥" + curProduct!!.elide_price

        }catch (e:Exception){

        }
    }
    /**
     * Redraws both checkbox groups of two-attribute goods from seletedAttr1 and seletedAttr2, and
     * needs radioButton_list_list to hold two lists. With one side chosen, that group is reset to
     * its chosen box and the other group is limited to values some product pairs with it; with
     * both chosen, each group limits the other and the product is matched again; otherwise
     * curProduct is left as it was.
     */
    fun setCurAttrUI(){

            // Nothing chosen: both groups are unchecked and fully enabled.
            if(seletedAttr1 == null && seletedAttr2==null){//左右都没有点中的情况
                for ( rb in radioButton_list_list!![0]){
                    rb.isChecked = false
                    rb.isEnabled = true
                }
                for ( rb in radioButton_list_list!![1]){
                    rb.isChecked = false
                    rb.isEnabled = true
                }
            }
            if(seletedAttr1 == null && seletedAttr2!=null){//1右的sx点中了
                //数组1 全部非选中，全部能选中
                for ( rb in radioButton_list_list!![1]){
                    rb.isChecked = false
                    rb.isEnabled = true
                }
                // The chosen box is found by position, since checkboxes were created in attr_value
                // order.
                for ((rb_index ,sxvalue)in curGoodsDetailBean.data.getAttributes().get(1).getAttr_value().withIndex()){
                    if(sxvalue.equals(seletedAttr2!!.attr_value)){
                        radioButton_list_list!![1].get(rb_index).isChecked = true
                    }else{
                        radioButton_list_list!![1].get(rb_index).isChecked = false
                    }
                }
                //再按照当前选中项，设置另一个view可点不可点（更新数组0
                setNextSXlistUI(1,seletedAttr2!!.attr_name,seletedAttr2!!.attr_value,curGoodsDetailBean.data.getAttributes().get(0),radioButton_list_list!![0])
            }
        if(seletedAttr1 != null && seletedAttr2==null){//0的sx点中了
            //数组0全部非选中，全部能选中
            for ( rb in radioButton_list_list!![0]){
                rb.isChecked = false
                rb.isEnabled = true
            }
            //点中数组0的
            for ((rb_index ,sxvalue)in curGoodsDetailBean.data.getAttributes().get(0).getAttr_value().withIndex()){
                if(sxvalue.equals(seletedAttr1!!.attr_value)){
                    radioButton_list_list!![0].get(rb_index).isChecked = true
                }else{
                    radioButton_list_list!![0].get(rb_index).isChecked = false
                }
            }
            //再按照当前选中项，设置另一个view可点不可点（更新数组1
            setNextSXlistUI(0,seletedAttr1!!.attr_name,seletedAttr1!!.attr_value,curGoodsDetailBean.data.getAttributes().get(1),radioButton_list_list!![1])
        }
        // Both chosen: each group is checked and then limited by the other's choice before
        // findCurProduct re-matches the product.
        if(seletedAttr1 != null && seletedAttr2 != null){//0sx和1sx都点中了
            //数组0点中
            for ((rb_index ,sxvalue)in curGoodsDetailBean.data.getAttributes().get(0).getAttr_value().withIndex()){
                if(sxvalue.equals(seletedAttr1!!.attr_value)){
                    radioButton_list_list!![0].get(rb_index).isChecked = true
                }else{
                    radioButton_list_list!![0].get(rb_index).isChecked = false
                }
            }
            //数组1点中
            for ((rb_index ,sxvalue)in curGoodsDetailBean.data.getAttributes().get(1).getAttr_value().withIndex()){
                if(sxvalue.equals(seletedAttr2!!.attr_value)){
                    radioButton_list_list!![1].get(rb_index).isChecked = true
                }else{
                    radioButton_list_list!![1].get(rb_index).isChecked = false
                }
            }
            //0sx更新所有可能的数量1item
            setNextSXlistUI(0,seletedAttr1!!.attr_name,seletedAttr1!!.attr_value,curGoodsDetailBean.data.getAttributes().get(1),radioButton_list_list!![1])
            //1sx更新所有可能的数量0item
            setNextSXlistUI(1,seletedAttr2!!.attr_name,seletedAttr2!!.attr_value,curGoodsDetailBean.data.getAttributes().get(0),radioButton_list_list!![0])

            findCurProduct()
        }

    }
    /**
     * Returns silently until the detail has arrived; otherwise builds a separate share popup
     * showing the estimated reward share_price, whose WeChat and moments buttons close it before
     * sharing.
     */
    fun showShareUI() {
        if (!this::curGoodsDetailBean.isInitialized) {
            return
        }
        var  mCirclePop = EasyPopup.create()
            .setContentView(this, R.layout.dlg_share) //弹出动画
            .setAnimationStyle(R.style.BottomPopAnim) //是否允许点击PopupWindow之外的地方消失
            .setFocusAndOutsideEnable(true)
            .setWidth(findViewById<LinearLayout>(R.id.ll_root).measuredWidth)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setFocusAndOutsideEnable(true)
            .apply()
        try {
            mCirclePop.findViewById<TextView>(R.id.tvShareMoney).visibility = View.VISIBLE
            mCirclePop.findViewById<TextView>(R.id.tvShareTitle).visibility = View.GONE
            mCirclePop.findViewById<TextView>(R.id.tvShareMoney).text =   "奖励收益预估：¥"+curGoodsDetailBean.data.share_price + "元"
        }catch (e :Exception){

        }

        // The local mCirclePop here shadows the spec popup field, so these dismiss calls close
        // only the share popup.
        var tvShareWX = mCirclePop.findViewById<View>(R.id.tvShareWX)
        tvShareWX.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mCirclePop.dismiss()
                shareWX()
            }

        })
        var sharePYQ = mCirclePop.findViewById<View>(R.id.tvSharePYQ)
        sharePYQ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mCirclePop.dismiss()
                sharePYQ()
            }

        })
        var tvShareCancel = mCirclePop.findViewById<View>(R.id.tvShareCancel)
        tvShareCancel.setOnClickListener(ShareCancelListener(mCirclePop))
        mCirclePop.showAtLocation(
            findViewById(R.id.ll_root),
            Gravity.BOTTOM,
            0,
            0
        );
    }
    /**
     * Shares the detail's share_title, share_content, share_photo and share_url to WeChat friends
     * through OnekeyShare.
     */
    fun shareWX() {
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME)
        }
        oks.setTitle(curGoodsDetailBean.data.share_title)
        oks.setText(curGoodsDetailBean.data.share_content)
        oks.setImageUrl(curGoodsDetailBean.data.share_photo);
        oks.setUrl(curGoodsDetailBean.data.share_url);
        oks.show(MobSDK.getContext());


    }

    /**
     * Same share fields as shareWX, sent to WeChat moments.
     */
    fun sharePYQ() {

        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(WechatMoments.NAME)
        }
        oks.setTitle(curGoodsDetailBean.data.share_title)
        oks.setText(curGoodsDetailBean.data.share_content)
        oks.setImageUrl(curGoodsDetailBean.data.share_photo);
        oks.setUrl(curGoodsDetailBean.data.share_url);
        oks.show(MobSDK.getContext());
    }


    /**
     * Binds back, tvSelect to CollectClickListener, the buy bar to showAttr, and the cart icon,
     * which opens the cart only when logged in and otherwise LoginActivity.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.backImg).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })

        findViewById<TextView>(R.id.tvSelect).setOnClickListener(CollectClickListener(this))


        findViewById<LinearLayout>(R.id.llConfirmOrder).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                showAttr()
            }

        })
       findViewById<RelativeLayout>(R.id.rlShopCar).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(CommonUtils.getIsLogin()){
                    ShopCarActivity.startActivity(this@GoodsDetailActivity)
                }else{
                    LoginActivity.startActivity(this@GoodsDetailActivity)
                }

            }

        })
    }


    /**
     * hadUpVip is a shared flag; when set it is cleared and the detail is requested again, so one
     * setting causes one reload.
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
     * Passed to requestPermissions in initView and matched in onPermissionsGranted.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * Starts location only for the location request; grants for other codes only reach the base
     * class.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == REQUEST_LOCATION_CODE) {
            startLocation()
        }
    }


    /**
     * Stores the last fix under LOCATION_PROVINCE, LOCATION_CITY and LOCATION_DISTRICT.
     */
    lateinit var aCache: ACache
    /**
     * Created on the first startLocation call and reused after; onDestroy destroys it and sets it
     * back to null.
     */
    var mLocationClient: AMapLocationClient ? = null
    /**
     * 初始化定位
     */
    private fun startLocation() {
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        mLocationClient?.setLocationListener(mLocationListener)
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //获取地址信息：
        mLocationOption.isNeedAddress = true
        //获取一次定位结果：
        mLocationOption.isOnceLocation = true

        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.isMockEnable = false
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        mLocationClient?.startLocation()
    }

    /**
     * 定位监听
     */
    private val mLocationListener = AMapLocationListener { location ->
        if (null != location) {
            if (location?.errorCode == 0) {
                aCache.put("LOCATION_PROVINCE", location?.province)
                aCache.put("LOCATION_CITY", location?.city)
                aCache.put("LOCATION_DISTRICT", location?.district)
                try {
                    var province =aCache.getAsString("LOCATION_PROVINCE")
                    var city =aCache.getAsString("LOCATION_CITY")
                    var district =aCache.getAsString("LOCATION_DISTRICT")
                    if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)){
                        findViewById<TextView>(R.id.tvAddr).text = "${city} ${district}"
                    }

                }catch (e:Exception){

                }

            } else {
                Log.e(
                    "lgy_main",
                    "location Error, ErrCode:"
                            + location?.errorCode + ", errInfo:"
                            + location?.errorInfo
                )
            }
        }

    }

    /**
     * Destroys the location client so no fix arrives after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mLocationClient != null) {
                mLocationClient?.onDestroy()
            }
            mLocationClient = null
        }catch (e:Exception){

        }
    }

    /**
     * hadUpVip and curProductName are static, shared by every instance of this screen; both
     * starters clear curProductName.
     */
    companion object {
        @JvmStatic
        var hadUpVip = false
        var curProductName = ""
        @JvmStatic
        fun startActivity(
            context: Context, goodsId: String, productid: String,
        ) {
            val intent = Intent()
            intent.setClass(context, GoodsDetailActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("productid", productid)
            intent.putExtra("isLook", false)
            curProductName = ""

            context.startActivity(intent)
        }
        /**
         * Opens the select-only page with isLook true, whose button posts Selecet399GoodsEvent
         * with goodsId.
         */
        fun startActivity4Look(
            context: Context, goodsId: String, productid: String,
        ) {
            val intent = Intent()
            intent.setClass(context, GoodsDetailActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("productid", productid)
            intent.putExtra("isLook", true)
            curProductName = ""

            context.startActivity(intent)
        }
    }


    /**
     * Click handler for one-attribute goods: checking a box unchecks the others, disables every
     * other value and records the choice in curAttrHm; unchecking re-enables all values and
     * removes the attribute; both then re-match the product. To switch values the user has to
     * uncheck first.
     */
    class ShowAttrCheckListener(var goodsDetailActivity: GoodsDetailActivity,var radioButton_list:ArrayList<CheckBox>,var attrData:GoodsDetailBean.GoodsDetailDataBean.AttributesBean,
                                var radioButton_text:String,var selectedCheckBox :CheckBox
    ) : View.OnClickListener {

        override fun onClick(p0: View?) {
            goodsDetailActivity.curProduct = null
            if(selectedCheckBox.isChecked){
                for (rb in radioButton_list){
                    rb.isChecked = false
                }
                selectedCheckBox.isChecked = true
                selectedCheckBox.isEnabled = true


                // Disables every value except this one, found by position in attr_value.
                for ((rb_index,sxvalue) in attrData.getAttr_value().withIndex()){
                    if(sxvalue.equals(radioButton_text)){

                    }else{
                        radioButton_list[rb_index].isEnabled = false
                    }
                }

                goodsDetailActivity.curAttrHm.put(attrData.getAttr_name(),radioButton_text)
            }else{
                for (rb in radioButton_list){
                    rb.isChecked = false
                    rb.isEnabled = true
                }

                goodsDetailActivity.curAttrHm.remove(attrData.getAttr_name())
            }
            goodsDetailActivity.findCurProduct()
        }
    }

    /**
     * Closes the spec popup.
     */
    class ShowAttrCloseListener(var goodsDetailActivity: GoodsDetailActivity) : View.OnClickListener {

        /**
         * Dismisses the activity's mCirclePop field, so showAttr must have built it first.
         */
        override fun onClick(p0: View?) {
            goodsDetailActivity.mCirclePop.dismiss()

        }
    }

    /**
     * Holds the popup it closes, so cancelling affects only that share popup.
     */
    class ShareCancelListener(var sharePop: EasyPopup) : View.OnClickListener {

        override fun onClick(p0: View?) {
            sharePop.dismiss()
        }
    }

    /**
     * Opens the region picker from showPickerView.
     */
    class TvSelectListener(var goodsDetailActivity: GoodsDetailActivity) : View.OnClickListener {

        override fun onClick(p0: View?) {
            goodsDetailActivity.showPickerView()
        }
    }

}
