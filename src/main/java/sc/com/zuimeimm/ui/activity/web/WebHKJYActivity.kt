/*
 * Shows either a link or an HTML snippet in a WebView, and its button asks the server for order
 * data and opens a WeChat mini program with that data. The companion startActivity puts the text
 * in the "url" extra, and initData reads it once and chooses how to load it. A button click checks
 * the login first, shows a loading indicator and then calls ZiXunModel.getHKJYURL. The success
 * callback copies the result's fields into the mini program path and sends the request through the
 * WeChat API, and both callbacks close the indicator. When the app is exiting, onDestroy opens
 * MainActivity again unless isTologin is set.
 */
package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_web_hkjy.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.HKJYBean
import sc.com.zuimeimm.mvp.model.ZiXunModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

/**
 *  网页页面，按钮拉起小程序
 */
class WebHKJYActivity : BaseActivity() {

    /**
     * onDestroy reopens MainActivity only while this stays false.
     */
    var isTologin:Boolean=false
    var ziXunModel=ZiXunModel()


    companion object {
        // The text can be a full link, a host that starts with "www", or raw HTML, and initData
        // picks the loading path from its prefix.
        fun startActivity(context: Context, url: String) {
            val intent = Intent()
            intent.setClass(context, WebHKJYActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }


    override fun layoutId(): Int {
        return  R.layout.activity_web_hkjy
    }



    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        try {
            // If the extra is missing, the startsWith call below throws, the catch takes the error
            // and the page stays blank.
            val url = intent.getStringExtra("url")
            webView.settings.defaultTextEncodingName = "UTF-8"
            webView.settings.javaScriptEnabled = true
            webView.settings.blockNetworkImage = false
            // mixedContentMode exists only from API 21, so older devices skip this line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            if (url.startsWith("http")) {
                webView.loadUrl(url)
            } else if (url.startsWith("www")) {
                webView.loadUrl("http://$url")
            } else {
                // The inline style scales each image down to the screen width and keeps its
                // proportions.
                webView.loadDataWithBaseURL(
                    null,
                    url.replace("<img", "<img style=\"max-width:100%;height:auto\""),
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        } catch (e: Exception) {
        }

    }

    override fun initListener() {
        btn_xyyz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A user who is not logged in goes to LoginActivity and has to tap the button
                // again afterwards.
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(this@WebHKJYActivity)
                    return
                }
                // The indicator is closed in doSuccess or in onErrorData.
                showLoading()
                ziXunModel.getHKJYURL()
                    .subscribe(object :CommObserver<HKJYBean>(this@WebHKJYActivity){
                        override fun doSuccess(result: HKJYBean) {
                            try {
                                dismissLoading()

                                val api = WXAPIFactory.createWXAPI(
                                    this@WebHKJYActivity,
                                    "YOUR_WX_APP_ID"
                                ) // 填应用AppId

                                val req = WXLaunchMiniProgram.Req()
                                req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                                // The query takes companyID, orderID, resID, keypwd and type from
                                // result.data in that order, and each value is added as its string
                                // form.
                                req.path =
                                    "/pages/index/index?companyID=" + result.data.companyID + "&orderID=" + result.data.orderID + "&resID=" + result.data.resID+"&keypwd="+result.data.keypwd+"&type=" +result.data.type////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                // In the WeChat SDK, 0 selects the release build of the mini
                                // program.
                                req.miniprogramType =
                                    0// 可选打开 开发版，体验版和正式版
                                api.sendReq(req)
                            }catch (e:Exception){

                            }
                        }

                        // The base handler runs first, and then the indicator is closed.
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                    })
            }

        })
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()

        // isAppExit comes from AppManager, and when it is set MainActivity is opened from this
        // closing activity.
        var appManager = AppManager.getAppManager()
        if (appManager.isAppExit) {
            if (!isTologin)
                MainActivity.startActivity(this@WebHKJYActivity)
        }
    }
}
