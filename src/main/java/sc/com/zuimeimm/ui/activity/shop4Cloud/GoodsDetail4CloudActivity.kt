/*
 * Shows a goods detail page for the cloud shop. It loads the goods through MainModel, renders the
 * HTML description in a WebView sized to its content, and fills the address label from a one-shot
 * location fix. The bottom sheet built by showAttr lets the user pick values for one or two
 * attributes. Each pick is stored in curAttrHm and in seletedAttr1/seletedAttr2; setCurAttrUI and
 * setNextSXlistUI then enable only the value combinations that exist in product_list.
 * findCurProduct resolves the matching variant into curProduct and refreshes stock, prices and the
 * total for curNum. confirmOrder and the share methods read curGoodsDetailBean, so they depend on
 * it being assigned first.
 */
package sc.com.zuimeimm.ui.activity.shop4Cloud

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

import com.amap.api.location.AMapLocation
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

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_goods_detail_4cloud.*

import org.apmem.tools.layouts.FlowLayout

import pub.devrel.easypermissions.EasyPermissions

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.bean.JsonBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonUtils

/**
 * Activity behind the cloud-shop goods detail screen; open it through the companion startActivity
 * so the two id extras that initData reads are present.
 */
class GoodsDetail4CloudActivity : BaseActivity() {

    /**
     * 官方SDK
     */
    var mLocationClient: AMapLocationClient? = null
    /**
     * Request code handed to EasyPermissions in initView; onPermissionsGranted compares against it
     * to know the location request succeeded.
     */
    val REQUEST_LOCATION_CODE = 10001

    /**
     * Starts locating only when the granted request is the location one; any other request code
     * goes to the base class alone.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == REQUEST_LOCATION_CODE) {
            startLocation()
        }
    }
    lateinit var aCache: ACache
    lateinit var mCirclePop: EasyPopup
    /**
     * Goods detail response that nearly every method reads; it is lateinit, so reading it before
     * assignment throws, which showShareUI guards against with isInitialized.
     */
    lateinit var curGoodsDetailBean: GoodsDetailBean
    lateinit var dlgtvPriceCur: TextView
    lateinit var dlgtvPriceCurAx: TextView
    lateinit var dlgtvPriceOld: TextView
    lateinit var dlg_tv_price_tip: TextView
    lateinit var tvSumPrice: TextView
    lateinit var curKuCun: TextView
    /**
     * Outer index is the attribute position (0 or 1) and inner index is the value's position in
     * that attribute's attr_value. Only the two-attribute branch of showAttr fills it, and
     * setCurAttrUI indexes both rows.
     */
    var radioButton_list_list: ArrayList<ArrayList<CheckBox>>? = null
    /**
     * Chosen value for attribute 0 (this field) and attribute 1 (seletedAttr2); null means nothing
     * chosen in that row, which blocks the dialog's buy button when sumAttr is 2.
     */
    var seletedAttr1: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean? = null
    var seletedAttr2: GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean? = null
    /**
     * Variant from product_list whose attributes match curAttrHm. When it is null, quantity limits
     * and totals fall back to the goods-level stock_num and buy_price.
     */
    var curProduct: GoodsDetailBean.GoodsDetailDataBean.ProductListBean? = null
    /**
     * Number of attributes the goods has, written by showAttr as 1 or 2; it keeps its previous
     * value (initially 0) for goods with no attributes or more than two.
     */
    var sumAttr: Int = 0
    lateinit var xiangou: TextView

    companion object {
        /**
         * Cleared each time the page is opened through startActivity.
         */
        var curProductName = ""
        //修改了vip后刷新页面
        @JvmStatic
        var hadUpVip = false

        /**
         * Puts goodsId and productid into the intent extras that initData reads back.
         */
        fun startActivity(context: Context, goodsId: String, productid: String) {
            var intent = Intent()
            intent.setClass(context, GoodsDetail4CloudActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("productid", productid)
            curProductName = ""
            context.startActivity(intent)
        }
    }

    var mainModel: MainModel = MainModel()
    override fun layoutId(): Int = R.layout.activity_goods_detail_4cloud
    var goodsId = ""
    var productid = ""
    /**
     * Maps attribute name to the chosen value. findCurProduct accepts a product only if every
     * entry of its attr_detail is present here with the same value.
     */
    var curAttrHm = HashMap<String, String>() //选中的属性
    /**
     * Purchase quantity. showAttr resets it to 1 on each open, the minus button never takes it
     * below 1, and stock and limit_num cap it.
     */
    var curNum = 1 //购买数量


    /**
     * Asks for fine location and starts locating right away if it is already held; otherwise
     * onPermissionsGranted starts it after the user allows it.
     */
    override fun initView() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "需要定位权限", REQUEST_LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            startLocation()
        }
        aCache = ACache.get(this)
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setDefaultTextEncodingName("UTF-8")
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        webView.settings.setSupportZoom(true)
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = true
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        // Skips the WebView cache so every load fetches the description again.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.mixedContentMode = 0
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.mixedContentMode = 0
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                showLoading()
            }

            // Sets the WebView height from its content height after CommonUtil.dip2px conversion,
            // so the whole description shows in the surrounding layout. The cast assumes the
            // WebView's parent is a LinearLayout; any exception is swallowed after the loading
            // indicator is dismissed.
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                try {
                    dismissLoading()
                    val params = webView.layoutParams as LinearLayout.LayoutParams
                    params.height = CommonUtil.dip2px(this@GoodsDetail4CloudActivity, webView.contentHeight.toFloat())
                    webView.layoutParams = params
                    Log.i("lmj", "measuredHeight:" + params.height)

                } catch (e: Exception) {
                }
            }

            // Returning false lets links clicked inside the description load in this same WebView.
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: WebResourceRequest?): Boolean {
                return false
            }
        }

        // The share icon and the rl_fxzq row both open the same share popup.
        ivShare.setOnClickListener {
            showShareUI()
        }
        rl_fxzq.setOnClickListener {
            showShareUI()
        }

    }


    override fun initData() {
        goodsId = intent.getStringExtra("goodsId")
        productid = intent.getStringExtra("productid")
        aCache = ACache.get(this)
        getData()
    }

    /**
     * Sends an empty uid when logged out and the user's myID otherwise. The response goes to
     * GoodsDetail4CloudDataObserver, which receives this activity for both of its arguments.
     */
    fun getData() {
        var uid = ""
        if (CommonUtils.getIsLogin()) {
            var loginBean = CommonUtils.getLoginBean()
            uid = loginBean.data.myID
        }
        showLoading()
        mainModel.requestGoodsDetail4Cloud(uid, goodsId, productid, "2")
            .subscribe(GoodsDetail4CloudDataObserver(this, this))
    }

    /**
     * 立即购买
     * @param isDlg 是否是弹窗里的立即购买
     */
    fun confirmOrder(isDlg: Boolean) {

        // A logged-out user is sent to login and no order is built.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(this)
            return
        }
        var confirmOrderPreParamBeanList = ArrayList<ConfrimOrderPreParamBean>()
        var confrimOrderPreParamBean = ConfrimOrderPreParamBean()
        // Uses the resolved variant's product_id when there is one; otherwise the goods-level
        // product_id, as happens for single-attribute goods with nothing selected.
        if (curProduct != null)
            confrimOrderPreParamBean.product_id = curProduct!!.product_id
        else
            confrimOrderPreParamBean.product_id = curGoodsDetailBean!!.data.product_id
        confrimOrderPreParamBean.goods_id = curGoodsDetailBean!!.data.goods_id
        confrimOrderPreParamBean.buy_num = curNum.toString()
        confirmOrderPreParamBeanList.add(confrimOrderPreParamBean)
        // mCirclePop is lateinit and exists only after showAttr has run; the catch covers calls
        // made before the sheet was ever built.
        try {
            mCirclePop.dismiss()
        } catch (e: Exception) {
        }
        ConfrimOrderActivity4Cloud.startActivity(this, confirmOrderPreParamBeanList)
    }


    /**
     * Three-level region picker fed by the lists stored on App; on confirm it writes the three
     * chosen names to tvAddr, separated by spaces.
     */
    fun showPickerView() {// 弹出选择器

        val options1Items = (application as App).options1Items
        val options2Items = (application as App).options2Items
        val options3Items = (application as App).options3Items

        val pvOptions = OptionsPickerBuilder(this@GoodsDetail4CloudActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = if (options1Items.size > 0)
                    (options1Items[options1] as JsonBean).pickerViewText + "-" + (options1Items[options1] as JsonBean).value
                else
                    ""

                // Each level is read only when its list, and the sub-list at the chosen index, is
                // non-empty, so an empty lower level yields an empty string instead of an index
                // error.
                val opt2Tx = if (options2Items.size > 0
                    && (options2Items[options1] as ArrayList<JsonBean.CityBean>).size > 0
                )
                    (options2Items[options1] as ArrayList<JsonBean.CityBean>)[option2].lable +
                            "-" + (options2Items[options1] as ArrayList<JsonBean.CityBean>)[option2].value
                else
                    ""

                val opt3Tx = if (options2Items.size > 0
                    && (options3Items[options1] as ArrayList<ArrayList<String>>).size > 0
                    && (options3Items[options1] as ArrayList<ArrayList<String>>)[option2].size > 0
                )
                    (options3Items[options1] as ArrayList<ArrayList<JsonBean.AreaBean>>)[option2][options3].lable +
                            "-" + (options3Items[options1] as ArrayList<ArrayList<JsonBean.AreaBean>>)[option2][options3].value
                else
                    ""

                // Keeps the part before the first "-". A label "A" with value "1" gives "A-1",
                // which splits back to "A"; an empty string splits to [""], leaving a blank in the
                // text.
                var p = tx.split("-")
                var c = opt2Tx.split("-")
                var a = opt3Tx.split("-")

                var checkAddr = tvAddr
                checkAddr.text = p[0] + " " + c[0] + " " + a[0]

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
        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }

    /**
     * Rebuilds the attribute/quantity sheet from curGoodsDetailBean on every open, so listeners
     * and checkbox lists always belong to the current popup.
     */
    fun showAttr() {

        curNum = 1
        mCirclePop = EasyPopup.create()
            .setContentView(this@GoodsDetail4CloudActivity, R.layout.dlg_goods_shopcar)
            .setAnimationStyle(R.style.BottomPopAnim)
            //是否允许点击PopupWindow之外的地方消失
            .setFocusAndOutsideEnable(true)
            .setWidth(ll_root.getMeasuredWidth())
            .setBackgroundDimEnable(true)//弹窗背景是否变暗
            .setDimValue(0.4f)
            .setFocusAndOutsideEnable(true)
            .apply()

        dlgtvPriceCur = mCirclePop.findViewById(R.id.tvPriceCur)
        dlg_tv_price_tip = mCirclePop.findViewById(R.id.dlg_tv_price_tip)
        dlgtvPriceCurAx = mCirclePop.findViewById(R.id.tvPriceCurAx)
        dlgtvPriceOld = mCirclePop.findViewById(R.id.tvPriceOld)
        // Adds the strike-through flag to the flags already set, so the old price shows crossed
        // out.
        dlgtvPriceOld.paintFlags = dlgtvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Shows goods-level prices first; findCurProduct overwrites them once a variant matches.
        dlgtvPriceCur.text = "" + curGoodsDetailBean!!.data.vip_heart_price
        dlgtvPriceCurAx.text = "+" + curGoodsDetailBean!!.data.heart_num
        dlgtvPriceOld.text = "¥" + curGoodsDetailBean!!.data.elide_price

        // A fresh outer list per open, so setCurAttrUI never touches checkboxes from an earlier
        // popup.
        var arList = ArrayList<ArrayList<CheckBox>>()
        radioButton_list_list = arList
        dlg_tv_price_tip.text = curGoodsDetailBean!!.data.price_tip

        var ivG = mCirclePop.findViewById<ImageView>(R.id.iv_goodsDL)
        var ll_shuxing1 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing1)
        var ll_shuxing2 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing2)
        var ll_shuxing3 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing3)
        var ll_shuxing4 = mCirclePop.findViewById<LinearLayout>(R.id.ll_shuxing4)
        // The layout has four attribute rows; only the first one or two are made visible below.
        var ll_list = ArrayList<LinearLayout>()
        ll_list.add(ll_shuxing1)
        ll_list.add(ll_shuxing2)
        ll_list.add(ll_shuxing3)
        ll_list.add(ll_shuxing4)

        var tvSX1 = mCirclePop.findViewById<TextView>(R.id.sxName1)
        var tvSX2 = mCirclePop.findViewById<TextView>(R.id.sxName2)
        var tvSX3 = mCirclePop.findViewById<TextView>(R.id.sxName3)
        var tvSX4 = mCirclePop.findViewById<TextView>(R.id.sxName4)

        var tvSX_list = ArrayList<TextView>()
        tvSX_list.add(tvSX1)
        tvSX_list.add(tvSX2)
        tvSX_list.add(tvSX3)
        tvSX_list.add(tvSX4)

        var fl_sx1 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx1)
        var fl_sx2 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx2)
        var fl_sx3 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx3)
        var fl_sx4 = mCirclePop.findViewById<FlowLayout>(R.id.fl_sx4)

        var fl_sx_list = ArrayList<FlowLayout>()
        fl_sx_list.add(fl_sx1)
        fl_sx_list.add(fl_sx2)
        fl_sx_list.add(fl_sx3)
        fl_sx_list.add(fl_sx4)

        tvSumPrice = mCirclePop.findViewById(R.id.tvSumPrice)
        curKuCun = mCirclePop.findViewById(R.id.curKuCun)
        xiangou = mCirclePop.findViewById(R.id.xiangou)
        try {
            // A positive limit_num shows the purchase limit with the unit; zero or less clears the
            // label.
            if (curGoodsDetailBean!!.data.limit_num > 0)
                xiangou.text = "限购${curGoodsDetailBean!!.data.limit_num}" + "" + curGoodsDetailBean!!.data.goods_unit
            else
                xiangou.text = ""
        } catch (e: Exception) {
        }

        curKuCun.text =
            "库存" + "${curGoodsDetailBean!!.data.stock_num.toString()}" + "" + curGoodsDetailBean!!.data.goods_unit
        tvSumPrice.text = "¥" + "${curGoodsDetailBean!!.data.buy_price.toString()}"
        // Two-attribute goods: row cur is paired with attributes[cur], and its checkboxes go into
        // arList[cur] in attr_value order, which is the order setCurAttrUI depends on.
        if (curGoodsDetailBean!!.data.attributes.size == 2) {
            sumAttr = 2
            for ((cur, item) in curGoodsDetailBean!!.data.attributes.withIndex()) {
                ll_list[cur].visibility = View.VISIBLE
                tvSX_list[cur].text = item.attr_name
                var rb_list = ArrayList<CheckBox>()
                arList.add(rb_list)
                for (itemi in item.attr_value) {
                    val conentView = LayoutInflater.from(this@GoodsDetail4CloudActivity)
                        .inflate(R.layout.item_goods_sx_tag, null) as LinearLayout
                    val sx = conentView.getChildAt(0) as CheckBox
                    sx.text = itemi
                    // The tag is the attribute name followed by the value, for example "colorred".
                    sx.tag = item.attr_name + itemi
                    // Local copies captured by the click lambda so each checkbox remembers its own
                    // value and row.
                    var tagStr = itemi
                    var tempIndex = cur

                    //单选
                    sx.setOnClickListener {
                        if (sx.isChecked) {
                            if (tempIndex == 0) {
                                seletedAttr1 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                seletedAttr1!!.attr_name = item.attr_name
                                seletedAttr1!!.attr_value = tagStr
                            } else if (tempIndex == 1) {
                                seletedAttr2 = GoodsDetailBean.GoodsDetailDataBean.CurrAttrBean()
                                seletedAttr2!!.attr_name = item.attr_name
                                seletedAttr2!!.attr_value = tagStr
                            }
                            curAttrHm.put(item.attr_name, tagStr)
                        } else {
                            if (tempIndex == 0) {
                                seletedAttr1 = null
                            } else if (tempIndex == 1) {
                                seletedAttr2 = null
                            }
                            curAttrHm.remove(item.attr_name)
                        }

                        setCurAttrUI()

                    }

                    rb_list.add(sx)
                    // Seeds curAttrHm and both selections from the server's curr_attr, which must
                    // hold at least two entries here or the index throws.
                    for (item in curGoodsDetailBean!!.data.curr_attr) {
                        curAttrHm.put(item.attr_name, item.attr_value)
                    }
                    seletedAttr1 = curGoodsDetailBean!!.data.curr_attr[0]
                    seletedAttr2 = curGoodsDetailBean!!.data.curr_attr[1]

                    fl_sx_list[cur].addView(conentView)
                }

                // Runs once each row is filled, so a full curr_attr preselection already resolves
                // curProduct.
                findCurProduct()
            }
            // After both rows exist, checks the preselected values and disables combinations with
            // no product.
            setCurAttrUI()
        } else if (curGoodsDetailBean!!.data.attributes.size == 1) {
            sumAttr = 1
            var item = curGoodsDetailBean!!.data.attributes[0]
            ll_list[0].visibility = View.VISIBLE
            tvSX_list[0].text = item.attr_name
            var rb_list = ArrayList<CheckBox>()
            for (itemi in item.attr_value) {
                val conentView = LayoutInflater.from(this@GoodsDetail4CloudActivity)
                    .inflate(R.layout.item_goods_sx_tag, null) as LinearLayout
                val sx = conentView.getChildAt(0) as CheckBox
                sx.text = itemi
                sx.tag = item.attr_name + itemi

                // Enforces a single choice. Every box is unchecked, and the clicked one is checked
                // again only if this click turned it on. curAttrHm is reset to hold just that
                // value, or emptied when the click unchecked it.
                sx.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val wasChecked = sx.isChecked
                        //全都不选中
                        for (item in rb_list) {
                            item.isChecked = false
                        }
                        if (wasChecked) {
                            for (item in rb_list) {
                                item.isChecked = false
                            }
                            sx.isChecked = true
                            curAttrHm.clear()
                            curAttrHm.put(item.attr_name, itemi)
                        } else {
                            curAttrHm.clear()
                        }
                        // Picks the product whose first attr_detail value equals the chosen one,
                        // and a later match replaces an earlier one. With curAttrHm empty the
                        // lookup gives null against a real value, so nothing matches and the
                        // labels stay as they were.
                        curProduct = null
                        var proList = curGoodsDetailBean!!.data.product_list
                        for (item in proList) {
                            var attrHm = HashMap<String, String>()
                            for (attr in item.attr_detail) {
                                attrHm.put(attr.attr_name, attr.attr_value)
                            }
                            if (curAttrHm[item.attr_detail[0].attr_name] == attrHm[item.attr_detail[0].attr_name]) {
                                curProduct = item
                            }
                        }
                        if (curProduct != null) {
                            try {
                                curKuCun.text =
                                    "库存" + "${CommonUtils.kunCunToStrShow(curProduct!!.stock_num)}" + "" + curGoodsDetailBean!!.data.goods_unit
                                // Lowers the quantity to the variant's stock; for example curNum 5
                                // with stock 3 becomes 3, and the total becomes 3 × buy_price.
                                if (curNum > curProduct!!.stock_num.toInt()) {
                                    curNum = curProduct!!.stock_num.toInt()
                                    mCirclePop.findViewById<TextView>(R.id.tvCurNum).text = "${curNum}"
                                    mCirclePop.findViewById<TextView>(R.id.tvXiaoJi).text = "共(${curNum})" + curGoodsDetailBean!!.data.goods_unit
                                }
                                // Multiplies as BigDecimal built from strings, so 3 × "19.90"
                                // prints "59.70" without binary rounding.
                                tvSumPrice.text =
                                    "¥" + "${BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()}"

                                dlgtvPriceCur.text = "" + curProduct!!.vip_heart_price
                                dlgtvPriceCurAx.text = "+" + curGoodsDetailBean!!.data.heart_num
                                dlgtvPriceOld.text = "¥" + curProduct!!.elide_price


                            } catch (e: Exception) {
                            }
                        }
                    }
                })

                rb_list.add(sx)

                // Copies each curr_attr entry into curAttrHm, stopping early once it meets the
                // entry that preselects this checkbox.
                for (item in curGoodsDetailBean!!.data.curr_attr) {
                    curAttrHm.put(item.attr_name, item.attr_value)
                    if (item.attr_name == curGoodsDetailBean!!.data.attributes[0].attr_name && item.attr_value == itemi) {
                        sx.isChecked = true
                        break
                    }
                }

                // The box stays enabled only if some product has this value for the attribute; the
                // loop stops at the first match, and if product_list is empty the box keeps its
                // default state.
                for (item in curGoodsDetailBean!!.data.product_list!!) {
                    var arr: HashMap<String, String> = HashMap()
                    for (itemjson in item.attr_detail) {
                        arr.put(itemjson.attr_name, itemjson.attr_value)
                    }
                    if (itemi == arr.get(curGoodsDetailBean!!.data.attributes[0].attr_name)) {
                        sx.isEnabled = true
                        sx.isChecked = sx.isChecked
                        break
                    } else
                        sx.isEnabled = false
                }

                findCurProduct()
                fl_sx_list[0].addView(conentView)

            }
        }


        //加入购物车
        val dlgAddShopCar = mCirclePop.findViewById<TextView>(R.id.dlgAddShopCar)

        var tvCurNum = mCirclePop.findViewById<TextView>(R.id.tvCurNum)
        var tvDelete = mCirclePop.findViewById<TextView>(R.id.tvDelete)
        var tvXiaoJi = mCirclePop.findViewById<TextView>(R.id.tvXiaoJi)
        // Minus button: stops at 1. The total uses the variant's buy_price when one is resolved,
        // otherwise the goods price.
        tvDelete.setOnClickListener {
            if (curNum > 1) {
                curNum--
                tvCurNum.text = "${curNum}"
                tvXiaoJi.text = "共(${curNum})" + curGoodsDetailBean!!.data.goods_unit
                if (curProduct == null)
                    tvSumPrice.text =
                        "¥" + "${BigDecimal(curNum.toString()).multiply(BigDecimal(curGoodsDetailBean!!.data.buy_price.toString())).toString()}"
                else
                    tvSumPrice.text =
                        "¥" + "${BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()}"
            }

        }
        var tvAdd = mCirclePop.findViewById<TextView>(R.id.tvAdd)
        //数量增加
        tvAdd.setOnClickListener {
            if (curProduct != null) {
                val maxNum =
                    if (curGoodsDetailBean!!.data.limit_num <= 0) curProduct!!.stock_num.toInt()
                    else {
                        if (curGoodsDetailBean!!.data.limit_num > curProduct!!.stock_num.toInt())
                            curProduct!!.stock_num.toInt()
                        else
                            curGoodsDetailBean!!.data.limit_num
                    }
                if (curNum < maxNum) curNum++
                try {
                    if (curGoodsDetailBean!!.data.limit_num > 0
                        && curNum >= curGoodsDetailBean!!.data.limit_num
                    ) {
                        toast("限购" + curGoodsDetailBean!!.data.limit_num + "" + curGoodsDetailBean!!.data.goods_unit)
                    }
                } catch (e: Exception) {
                }

            } else {
                // Without a variant, the limit toast is checked before the increment, so it
                // appears only once curNum is already at the limit.
                try {
                    if (curGoodsDetailBean!!.data.limit_num > 0
                        && curNum >= curGoodsDetailBean!!.data.limit_num
                    ) {
                        toast("限购" + curGoodsDetailBean!!.data.limit_num + "" + curGoodsDetailBean!!.data.goods_unit)
                    }
                } catch (e: Exception) {
                }

                val maxNum =
                    if (curGoodsDetailBean!!.data.limit_num <= 0) curGoodsDetailBean!!.data.stock_num.toInt()
                    else {
                        if (curGoodsDetailBean!!.data.limit_num > curGoodsDetailBean!!.data.stock_num.toInt())
                            curGoodsDetailBean!!.data.stock_num.toInt()
                        else
                            curGoodsDetailBean!!.data.limit_num
                    }
                if (curNum < maxNum) curNum++
            }
            tvCurNum.text = "${curNum}"
            tvXiaoJi.text = "共(${curNum})" + curGoodsDetailBean!!.data.goods_unit
            if (curProduct == null)
                tvSumPrice.text =
                    "¥" + "${BigDecimal(curNum.toString()).multiply(BigDecimal(curGoodsDetailBean!!.data.buy_price.toString())).toString()}"
            else
                tvSumPrice.text =
                    "¥" + "${BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()}"

        }

        var tvConfirmOrder = mCirclePop.findViewById<TextView>(R.id.dlgConfirmOrder)
        tvConfirmOrder.setOnClickListener {
            // Two-attribute goods need both values chosen; single-attribute goods can proceed with
            // nothing chosen and then order the goods-level product_id.
            if (sumAttr == 2 && (seletedAttr1 == null || seletedAttr2 == null)) {
                toast("请选择一个商品")
                return@setOnClickListener
            }
            confirmOrder(true)
        }
        dlgAddShopCar.setOnClickListener(AttrClickListener(this))


        // Final lookup after every row and listener is in place, so the prices shown match any
        // preselection.
        findCurProduct()


        //重新绑定商品信息
        var dlgGoodsName = mCirclePop.findViewById<TextView>(R.id.dlgGoodsName)
        dlgGoodsName.text = curGoodsDetailBean!!.data.goods_name
        val options = RequestOptions().placeholder(R.drawable.default_goods_shopcar)
            .error(R.drawable.default_goods_shopcar)
        // Loads the thumbnail with the application context and uses the default goods image both
        // while loading and on error.
        Glide.with(App.context).load(curGoodsDetailBean!!.data.goods_thumb).apply(options).into(ivG)

        // Anchored at the bottom of ll_root, with the width measured from it when the sheet was
        // built.
        mCirclePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)

    }


    //设置当前所选属性后ui
    fun setCurAttrUI() {
        // Handles the four null/non-null combinations of seletedAttr1/2; it is only valid for the
        // two-attribute layout because it indexes rows 0 and 1. With neither chosen, every box in
        // both rows is unchecked and enabled.
        if (seletedAttr1 == null && seletedAttr2 == null) {
            for (item in radioButton_list_list!![0]) {
                item.isChecked = false
                item.isEnabled = true
            }
            for (item in radioButton_list_list!![1]) {
                item.isChecked = false
                item.isEnabled = true
            }
        }

        // Only the second row is chosen: row 1 shows just that value checked, and row 0 keeps only
        // the values that form a product with it.
        if (seletedAttr1 == null && seletedAttr2 != null) {
            for (item in radioButton_list_list!![1]) {
                item.isChecked = false
                item.isEnabled = true
            }
            var indexi = 0
            var attr = curGoodsDetailBean!!.data.attributes[1]
            for (itemjson in attr.attr_value) {
                if (itemjson == seletedAttr2!!.attr_value) {
                    radioButton_list_list!![1][indexi].isChecked = true
                } else {
                    radioButton_list_list!![1][indexi].isChecked = false
                }
                indexi++
            }
            setNextSXlistUI(
                1,
                seletedAttr2!!.attr_name,
                seletedAttr2!!.attr_value,
                curGoodsDetailBean!!.data.attributes[0],
                radioButton_list_list!![0]
            )
        }

        // Only the first row is chosen: the mirror case, filtering row 1 by the row-0 value.
        if (seletedAttr1 != null && seletedAttr2 == null) {
            for (item in radioButton_list_list!![0]) {
                item.isChecked = false
                item.isEnabled = true
            }
            var indexi = 0
            var attr = curGoodsDetailBean!!.data.attributes[0]
            for (itemjson in attr.attr_value) {
                if (itemjson == seletedAttr1!!.attr_value) {
                    radioButton_list_list!![0][indexi].isChecked = true
                } else {
                    radioButton_list_list!![0][indexi].isChecked = false
                }
                indexi++
            }
            setNextSXlistUI(
                0,
                seletedAttr1!!.attr_name,
                seletedAttr1!!.attr_value,
                curGoodsDetailBean!!.data.attributes[1],
                radioButton_list_list!![1]
            )
        }

        // Both rows chosen: each row is checked to its value, each is filtered by the other, and
        // only in this case is the product resolved here.
        if (seletedAttr1 != null && seletedAttr2 != null) {


            var indexi = 0
            var attr = curGoodsDetailBean!!.data.attributes[0]
            for (itemjson in attr.attr_value) {
                if (itemjson == seletedAttr1!!.attr_value) {
                    radioButton_list_list!![0][indexi].isChecked = true
                } else {
                    radioButton_list_list!![0][indexi].isChecked = false
                }
                indexi++
            }

            indexi = 0
            var attr1 = curGoodsDetailBean!!.data.attributes[1]
            for (itemjson in attr1.attr_value) {
                if (itemjson == seletedAttr2!!.attr_value) {
                    radioButton_list_list!![1][indexi].isChecked = true
                } else {
                    radioButton_list_list!![1][indexi].isChecked = false
                }
                indexi++
            }

            setNextSXlistUI(
                0,
                seletedAttr1!!.attr_name,
                seletedAttr1!!.attr_value,
                curGoodsDetailBean!!.data.attributes[1],
                radioButton_list_list!![1]
            )
            setNextSXlistUI(
                1,
                seletedAttr2!!.attr_name,
                seletedAttr2!!.attr_value,
                curGoodsDetailBean!!.data.attributes[0],
                radioButton_list_list!![0]
            )

            findCurProduct()
        }
    }

    /**
     * For each value of the other attribute, enables its box only if some product pairs it with
     * curSxValue. Choosing red with products (red,S), (red,M), (blue,L) enables S and M and
     * disables L. Checked state is left unchanged.
     */
    fun setNextSXlistUI(
        curIndex: Int,
        curSxName: String,
        curSxValue: String,
        otherAttrList: GoodsDetailBean.GoodsDetailDataBean.AttributesBean,
        otherRBList: ArrayList<CheckBox>
    ) {
        var indexi = 0
        for (itemjson in otherAttrList.attr_value) {

            var isSelect = false
            for (item in curGoodsDetailBean!!.data.product_list!!) {
                var arr: HashMap<String, String> = HashMap()
                for (itemjson in item.attr_detail) {
                    arr.put(itemjson.attr_name, itemjson.attr_value)
                }
                if (curSxValue == arr.get(curSxName) && itemjson == arr.get(otherAttrList.attr_name)) {
                    isSelect = true
                    break
                }
            }
            if (isSelect) {
                otherRBList!![indexi].isEnabled = true
            } else {
                otherRBList!![indexi].isEnabled = false
            }
            indexi++
        }
    }


    /**
     * Takes the first product whose attr_detail entries all match curAttrHm. Keys in curAttrHm
     * that a product lacks are ignored, so a product with empty attr_detail matches at once. It
     * then refreshes stock, caps curNum at that stock, and reprices. If the dialog views are not
     * bound yet, the exception is swallowed after curProduct has already been set.
     */
    fun findCurProduct() {
        try {
            curProduct = null
            var curProductList = curGoodsDetailBean!!.data.product_list
            for (productCur in curProductList) {
                var isOk = true
                var attrss = ""
                for (attri in productCur!!.attr_detail) {
                    if (curAttrHm[attri.attr_name] != attri.attr_value) {
                        isOk = false
                    }
                    attrss += "," + attri.attr_name + attri.attr_value
                }
                if (isOk) {
                    curProduct = productCur
                    break
                }
            }
            curProduct?.let {
                curKuCun.text =
                    "库存" + "${CommonUtils.kunCunToStrShow(curProduct!!.stock_num)}" + "" + curGoodsDetailBean!!.data.goods_unit
                if (curNum > curProduct!!.stock_num.toInt()) {
                    curNum = curProduct!!.stock_num.toInt()
                    mCirclePop.findViewById<TextView>(R.id.tvCurNum).text = "${curNum}"
                    mCirclePop.findViewById<TextView>(R.id.tvXiaoJi).text = "共(${curNum})" + curGoodsDetailBean!!.data.goods_unit
                }
                tvSumPrice.text =
                    "¥" + "${BigDecimal(curNum.toString()).multiply(BigDecimal(curProduct!!.buy_price.toString())).toString()}"
                dlgtvPriceCur.text = "" + curProduct!!.vip_heart_price
                dlgtvPriceCurAx.text = "+" + curGoodsDetailBean!!.data.heart_num
                dlgtvPriceOld.text = "¥" + curProduct!!.elide_price
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 显示底部分享弹窗UI
     */
    fun showShareUI() {
        // No goods data yet means no popup, since the share fields come from it.
        if (!this::curGoodsDetailBean.isInitialized) return
        val sharePop = EasyPopup.create()
            .setContentView(this@GoodsDetail4CloudActivity, R.layout.dlg_share)
            .setAnimationStyle(R.style.BottomPopAnim)
            .setFocusAndOutsideEnable(true)
            .setWidth(ll_root.getMeasuredWidth())
            .setBackgroundDimEnable(true)//弹窗背景是否变暗
            .setDimValue(0.4f)
            .setFocusAndOutsideEnable(true)
            .apply() as EasyPopup
        // Shows the estimated share reward from share_price and hides the title line; a missing
        // view or field only skips this text.
        try {
            var tvShareMoney = sharePop.findViewById<TextView>(R.id.tvShareMoney)
            tvShareMoney.visibility = View.VISIBLE
            var tvShareTitle = sharePop.findViewById<TextView>(R.id.tvShareTitle)
            tvShareTitle.visibility = View.GONE

            var tvShareMoneyView = sharePop.findViewById<TextView>(R.id.tvShareMoney)
            tvShareMoneyView.text =
                "奖励收益预估：¥" + curGoodsDetailBean!!.data.share_price + '元'
        } catch (e: Exception) {
        }

        // Closes the popup before sharing to a WeChat chat.
        sharePop.findViewById<View>(R.id.tvShareWX).setOnClickListener {
            sharePop.dismiss()
            shareWX()
        }
        sharePop.findViewById<View>(R.id.tvSharePYQ).setOnClickListener {
            sharePop.dismiss()
            sharePYQ()
        }
        sharePop.findViewById<View>(R.id.tvShareCancel).setOnClickListener { sharePop.dismiss() }
        sharePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
    }

    //分享到微信对话好友
    fun shareWX() {
        // Shares the goods' title, content, image and link with the platform fixed to WeChat
        // friends.
        var oks = OnekeyShare()
        if (Wechat.NAME != null)
            oks.setPlatform(Wechat.NAME)
        oks.setTitle(curGoodsDetailBean!!.data.share_title)
        oks.setText(curGoodsDetailBean!!.data.share_content)
        oks.setImageUrl(curGoodsDetailBean!!.data.share_photo)
        oks.setUrl(curGoodsDetailBean!!.data.share_url)
        oks.show(MobSDK.getContext())
    }

    //分享到微信朋友圈
    fun sharePYQ() {
        // Same share content as shareWX, but with WeChat Moments as the platform.
        var oks = OnekeyShare()
        if (Wechat.NAME != null)
            oks.setPlatform(WechatMoments.NAME)
        oks.setTitle(curGoodsDetailBean!!.data.share_title)
        oks.setText(curGoodsDetailBean!!.data.share_content)
        oks.setImageUrl(curGoodsDetailBean!!.data.share_photo)
        oks.setUrl(curGoodsDetailBean!!.data.share_url)
        oks.show(MobSDK.getContext())
    }


    /**
     * hadUpVip is reset before getData, so a flag set elsewhere causes exactly one reload.
     */
    override fun onResume() {
        super.onResume()
        //设置全屏
        setNoStatusBar()
        CommonUtils.getIsLogin()
        if (hadUpVip) {
            hadUpVip = false
            getData()
        }

    }

    /**
     * The bottom buy area opens the attribute sheet, which requires curGoodsDetailBean to be
     * assigned; the cart entry requires login and otherwise sends the user to login.
     */
    override fun initListener() {
        backImg.setOnClickListener { finish() }
        tvSelect.setOnClickListener(CollectClickListener(this))
        llConfirmOrder.setOnClickListener {
            showAttr()
        }//选择属性
        rlShopCar.setOnClickListener {
            if (CommonUtils.getIsLogin())
                ShopCar4CloudActivity.startActivity(this@GoodsDetail4CloudActivity)
            else
                LoginActivity.startActivity(this@GoodsDetail4CloudActivity)
        }
    }


    /**
     * 开始定位
     */
    private fun startLocation() {
        // Reuses the client across calls; the listener and options are applied again each time.
        if (null == mLocationClient) {
            mLocationClient = AMapLocationClient(applicationContext)
        }
        mLocationClient?.setLocationListener(mLocationListener)
        val option = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)//高精度定位
        option.setNeedAddress(true)
        // A single high-accuracy fix with address fields, after which locating stops; mock
        // locations are not accepted.
        option.setOnceLocation(true)
        option.setMockEnable(false)
        mLocationClient?.setLocationOption(option)
        mLocationClient?.startLocation()
    }


    /**
     * An errorCode of 0 means success: province, city and district are cached in ACache and read
     * back, and tvAddr shows "city district" only when both are non-empty. Other codes are logged
     * with their info.
     */
    private val mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (aMapLocation != null) {
                if (aMapLocation.errorCode == 0) {
                    //解析定位结果
                    aCache.put("LOCATION_PROVINCE", aMapLocation!!.province)
                    aCache.put("LOCATION_CITY", aMapLocation!!.city)
                    aCache.put("LOCATION_DISTRICT", aMapLocation!!.district)
                    try {
                        var ic_add = aCache.getAsString("LOCATION_PROVINCE")
                        var ic_city = aCache.getAsString("LOCATION_CITY")
                        var ic_diqu = aCache.getAsString("LOCATION_DISTRICT")
                        if (!TextUtils.isEmpty(ic_city) && !TextUtils.isEmpty(ic_diqu))
                            tvAddr.text = ic_city + " " + ic_diqu
                    } catch (e: Exception) {

                    }
                } else {
                    //定位失败
                    Log.e(
                        "lgy_main",
                        "location Error, ErrCode:"
                                + aMapLocation.errorCode + ", errInfo:"
                                + aMapLocation.errorInfo
                    );
                }
            }
        }
    }

    /**
     * Destroys the location client and drops the reference so it is not reused after the activity
     * ends.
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
}
