/*
 * Shows one item's detail fetched by the "id" extra that the companion's startActivity puts into
 * the intent. initView passes that id to requestZiXunDetail, whose success stores the bean in
 * mZiXunBean and hands it to loadData, which fills the header image, title, author and time line,
 * and a Tencent X5 WebView. The WebView loads the content either as a URL or as inline HTML, and
 * after each page finishes its height is set from the page's content height. The stored bean is
 * also what sharing reads: the share button opens a bottom popup whose WeChat and Moments entries
 * build a OnekeyShare from the bean's share fields.
 */
package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hyphenate.chatuidemo.utils.CommonUtil
import com.mob.MobSDK
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.activity_web_zixun.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ZiXunDetailBean
import sc.com.zuimeimm.mvp.model.ZiXunModel

class WebZiXunInfoActivity : BaseActivity() {

    override fun initData() {

    }

    var mainModel: ZiXunModel = ZiXunModel()

    override fun layoutId(): Int {
        return R.layout.activity_web_zixun
    }

    /**
     * The same drawable serves as placeholder and error image, so the header looks the same while
     * loading and after a failed load.
     */
    var options : RequestOptions =  RequestOptions()
            .placeholder(R.drawable.mine_defalutheder)
            .error(R.drawable.mine_defalutheder)


    override fun initView() {
        var id = intent.getStringExtra("id")

        requestZiXunDetail(id)

    }

    fun requestZiXunDetail(id: String) {

        // With an empty id nothing is requested and no loading indicator is shown, so the screen
        // stays unfilled.
        if (TextUtils.isEmpty(id)) {
            return
        }
        showLoading()

        mainModel.getZiXunDetail(id)
                .subscribe(object : CommObserver<ZiXunDetailBean>(this) {
                    override fun doSuccess(t: ZiXunDetailBean) {
                        try {
                            dismissLoading()

                            // The bean is stored before rendering, so sharing works once the
                            // response arrives even if loadData throws, since that exception is
                            // swallowed here.
                            mZiXunBean = t


                            loadData(t)
                        } catch (e: Exception) {

                        }
                    }

                    // On error only the indicator is dismissed; mZiXunBean stays null, so the
                    // share button does nothing.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    fun loadData(detailData: ZiXunDetailBean) {

        var title = detailData.data.title

        var content = detailData.data.content


        // Image failures are swallowed so that the text and web content are still set.
        try {
            Glide.with(this)
                    .load(detailData.data.head_pic)
                    .apply(options)
                    .into(ivHeader)
        } catch (ex: Exception) {

        }
        try {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title)
            }
            // Joins name and time with one space, e.g. "Ann" and "10:30" give "Ann 10:30".
            tvDate.setText(detailData.data.user_name + " " + detailData.data.publish_time)
        } catch (e: Exception) {

        }

        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "UTF-8"
        //设置js可用
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false//解决图片不显示

        webView.settings.setSupportZoom(true);

        // This setting is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.mixedContentMode = 0
        }


        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.setMixedContentMode(0);
        }


        webView.setWebViewClient(object : com.tencent.smtt.sdk.WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Runs for every page start, including links followed inside the WebView, because
                // shouldOverrideUrlLoading returns false.
                showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)


                dismissLoading()

                try {

                    // Resizes the WebView to the page's contentHeight, passed through
                    // CommonUtil.dip2px. The cast requires a LinearLayout parent, and any
                    // exception here is swallowed, leaving the height unchanged.
                    val params = webView.layoutParams as LinearLayout.LayoutParams
                    params.height = CommonUtil.dip2px(this@WebZiXunInfoActivity, webView.contentHeight.toFloat())


                    webView.layoutParams = params

                    Log.i("lmj", "measuredHeight:" + params.height)

                } catch (ex: Exception) {
                }


            }

            // Returning false keeps every link inside this WebView instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

        })


        if (content.startsWith("http")) {
            webView.loadUrl(content);
        } else if (content.startsWith("www")) {
            webView.loadUrl("http://" + content);
        } else {
            webView.loadDataWithBaseURL(null, content.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "UTF-8", null);

        }

    }

    override fun initListener() {

        img_back.setOnClickListener {

            finish()
        }

        img_share.setOnClickListener {
            showShareUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Set only in doSuccess; it is null until the detail arrives.
     */
    private var mZiXunBean: ZiXunDetailBean? = null

    fun showShareUI() {
        if (mZiXunBean == null) {
            return
        }


        // The popup is as wide as ll_scrollView's measured width, dims the background to 0.4 and
        // closes on outside touches.
        val sharePop = EasyPopup.create()
                .setContentView(this, R.layout.dlg_share)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(ll_scrollView.measuredWidth)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .apply()

        try {
            // Hides the money and title views of the shared layout; if they are missing, the
            // exception is swallowed and the popup still shows.
            var tvShareMoney: TextView = sharePop.findViewById(R.id.tvShareMoney)
            tvShareMoney.visibility = View.GONE
            var tvShareTitle: TextView = sharePop.findViewById(R.id.tvShareTitle)
            tvShareTitle.visibility = View.GONE
        } catch (e: Exception) {

        }

        // The popup is dismissed before the share sheet opens.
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


        sharePop.showAtLocation(ll_scrollView, Gravity.BOTTOM, 0, 0)
    }


    fun shareWX() {

        // Uses mZiXunBean!!, so it must only be called after showShareUI's null check, which is
        // its only caller shown.
        val oks = OnekeyShare();
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME);

        }

        oks.setTitle(mZiXunBean!!.data.share_title)
        oks.setText(mZiXunBean!!.data.share_desc)
        oks.setImageUrl(mZiXunBean!!.data.share_img)
        oks.setUrl(mZiXunBean!!.data.share_url)
        oks.show(MobSDK.getContext());

    }

    /**
     * Same as shareWX, but targets WeChat Moments with the same title, text, image and URL.
     */
    fun sharePYQ() {

        val oks = OnekeyShare();
        if (Wechat.NAME != null) {
            oks.setPlatform(WechatMoments.NAME);

        }

        oks.setTitle(mZiXunBean!!.data.share_title)
        oks.setText(mZiXunBean!!.data.share_desc)
        oks.setImageUrl(mZiXunBean!!.data.share_img)
        oks.setUrl(mZiXunBean!!.data.share_url)
        oks.show(MobSDK.getContext());

    }

    companion object {

        /**打开该界面
         * @param context
         */
        fun startActivity(context: Context,
                          id: String) {
            // Builds the explicit intent with the "id" extra that initView reads.
            val intent = Intent()
            intent.setClass(context, WebZiXunInfoActivity::class.java)
            intent.putExtra("id", id)

            context.startActivity(intent)
        }


    }


}
