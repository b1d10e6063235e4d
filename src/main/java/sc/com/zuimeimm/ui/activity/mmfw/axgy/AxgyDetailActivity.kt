/*
 * Shows the detail page of one charity item, fetched by the id passed in the "goodsId" extra.
 * initView sets up the back button, the WebView from com.tencent.smtt.sdk and the share button.
 * initData reads the id and calls getData, whose success callback keeps the response in
 * curGoodsDetailBean and fills the header image, three organizer sections, the title, the count
 * and the HTML body. The share button opens a bottom popup whose two choices call shareWX or
 * sharePYQ, and both read their share fields from curGoodsDetailBean. Sharing therefore depends on
 * getData having succeeded first.
 */
package sc.com.zuimeimm.ui.activity.mmfw.axgy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mob.MobSDK
import com.tencent.smtt.sdk.WebView
import com.zyyoona7.popup.EasyPopup

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.AxgyDetailBean
import sc.com.zuimeimm.bean.GoodsDetailBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.util.ACache

class AxgyDetailActivity : BaseActivity() {
    var mainModel = MainModel()

    var goodsId = ""

    var productid = ""

    lateinit var aCache: ACache


    lateinit var mCirclePop: EasyPopup


    companion object {


        /**
         * Puts the id under the "goodsId" extra, which initData reads back, so the key must match
         * in both places.
         */
        fun startActivity(context: Context, goodsId: String) {
            val intent = Intent()
            intent.setClass(context, AxgyDetailActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }
    }

    /**
     * Glide shows default_goods_detail both while the header image loads and when loading fails.
     */
    val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.default_goods_detail)
            .error(R.drawable.default_goods_detail)

    override fun layoutId(): Int {
        return R.layout.activity_axgy_detail
    }

    override fun initView() {
        setNoStatusBar()
        aCache = ACache.get(this)

        findViewById<ImageView>(R.id.backImg).setOnClickListener { finish() }
        // Turns on JavaScript, a UTF-8 default encoding, network images and zoom, which the HTML
        // body loaded in getData relies on.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "UTF-8"
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.blockNetworkImage = false//解决图片不显示
        findViewById<WebView>(R.id.webView).getSettings().setSupportZoom(true); //支持缩放
        // mixedContentMode is set only on Lollipop and later, where the setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.webView).settings.mixedContentMode = 0
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            findViewById<WebView>(R.id.webView).settings.mixedContentMode = 0
        }
        findViewById<ImageView>(R.id.ivShare).setOnClickListener { showShareUI() }
    }

    override fun initData() {
        // Reads the id that startActivity stored, and initData then passes it straight to getData.
        goodsId = intent.getStringExtra("goodsId")

        aCache = ACache.get(this)

        getData(goodsId)
    }

    lateinit var curGoodsDetailBean: AxgyDetailBean

    var curProduct: GoodsDetailBean.GoodsDetailDataBean.ProductListBean? = null

    /**
     * Shows the loading indicator and then requests the detail. On success the indicator is hidden
     * and the views are filled. On a server error, onErrorData hides it after the base handling.
     */
    fun getData(aid: String) {
        showLoading()
        mainModel.requestAxgyDetail(aid).subscribe(object : CommObserver<AxgyDetailBean>(this) {
            override fun doSuccess(goodsDetailBean: AxgyDetailBean) {
                try {
                    dismissLoading()
                    // Stored before any view work, so showShareUI and the share methods can use it
                    // even if a later step inside the try throws.
                    curGoodsDetailBean = goodsDetailBean
                    TextUtils.isEmpty(goodsDetailBean.data.welfare_head_photo)
                    Glide.with(this@AxgyDetailActivity).load(goodsDetailBean.data.welfare_head_photo).apply(options).into(findViewById<ImageView>(R.id.iv_head))
                    //发起方
                    var tempS = goodsDetailBean.data.sponsor.replace("|", "\n")
                    findViewById<TextView>(R.id.tvZbf).text = tempS
                    if (TextUtils.isEmpty(tempS.trim())) {
                        findViewById<LinearLayout>(R.id.ll_zbf).visibility = View.GONE
                        findViewById<View>(R.id.view_zbf).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_zbf).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_zbf).visibility = View.VISIBLE
                    }

                    //协办方
                    tempS = goodsDetailBean.data.co_sponsor.replace("|", "\n")
                    findViewById<TextView>(R.id.tvXbf).text = tempS
                    if (TextUtils.isEmpty(tempS.trim())) {
                        findViewById<LinearLayout>(R.id.ll_xbf).visibility = View.GONE
                        findViewById<View>(R.id.view_xbf).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_xbf).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_xbf).visibility = View.VISIBLE
                    }

                    // Same split-and-hide rule, applied to medium and the mtf row.
                    tempS = goodsDetailBean.data.medium.replace("|", "\n")
                    findViewById<TextView>(R.id.tvMtf).text = tempS
                    if (TextUtils.isEmpty(tempS.trim())) {
                        findViewById<LinearLayout>(R.id.ll_mtf).visibility = View.GONE
                        findViewById<View>(R.id.view_mtf).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_mtf).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_mtf).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tvTitle).text = goodsDetailBean.data.welfare_title
                    findViewById<TextView>(R.id.tvJzNums).text = goodsDetailBean.data.donate_num
                    // Adds an inline style to every "<img" tag that limits the image to the page
                    // width and keeps its aspect ratio. For example, "<img src=a>" becomes "<img
                    // style=\"max-width:100%;height:auto\" src=a>".
                    val newContent = goodsDetailBean.data.welfare_content.replace("<img", "<img style=\"max-width:100%;height:auto\"")
                    // Loads the HTML with a null base URL and a null history URL, so only the
                    // welfare_content string is shown.
                    findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null)

                } catch (e: Exception) {
                }


            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }


    fun showShareUI() {
        // Until getData succeeds, the lateinit field is unset and reading it would throw, so the
        // button does nothing before data arrives.
        if (!this::curGoodsDetailBean.isInitialized) {
            return
        }
        // The popup takes ll_root's measured width and is anchored at the bottom of ll_root, with
        // the background dimmed to 0.4 behind it.
        val sharePop: EasyPopup = EasyPopup.create()
                .setContentView(this@AxgyDetailActivity, R.layout.dlg_share)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(findViewById<LinearLayout>(R.id.ll_root)!!.measuredWidth)
                .setBackgroundDimEnable(true)
                //弹窗背景间歇，0.0-1.0
                .setDimValue(0.4f)
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply()
        // Each share choice dismisses the popup before it starts sharing.
        sharePop.findViewById<View>(R.id.tvShareWX).setOnClickListener {
            sharePop.dismiss()
            shareWX()
        }
        sharePop.findViewById<View>(R.id.tvSharePYQ).setOnClickListener {
            sharePop.dismiss()
            sharePYQ()
        }

        sharePop.findViewById<View>(R.id.tvShareCancel).setOnClickListener {
            sharePop.dismiss()
        }
        sharePop.showAtLocation(findViewById<LinearLayout>(R.id.ll_root), Gravity.BOTTOM, 0, 0)

    }

    /**
     * Builds a OnekeyShare set to WeChat friends, with the title, text, image URL and link taken
     * from the stored detail response, and shows it with MobSDK's context. It is reached only
     * through showShareUI, which has already checked that the data is loaded.
     */
    fun shareWX() {
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME)
        }
        // title标题
        oks.setTitle(curGoodsDetailBean.data.share_title)
        // text是分享文本
        oks.setText(curGoodsDetailBean.data.share_content)
        oks.setImageUrl(curGoodsDetailBean.data.share_photo)

        oks.setUrl(curGoodsDetailBean.data.share_url)
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }

    /**
     * Works like shareWX but targets WechatMoments, with the same four share fields from
     * curGoodsDetailBean.
     */
    fun sharePYQ() {
        val oks = OnekeyShare()
        if (Wechat.NAME != null) {
            oks.setPlatform(WechatMoments.NAME)
        }
        // title标题
        oks.setTitle(curGoodsDetailBean.data.share_title)
        // text是分享文本
        oks.setText(curGoodsDetailBean.data.share_content)
        oks.setImageUrl(curGoodsDetailBean.data.share_photo)
        oks.setUrl(curGoodsDetailBean.data.share_url)
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }

    /**
     * All click listeners are set in initView and showShareUI instead.
     */
    override fun initListener() {
    }
}
