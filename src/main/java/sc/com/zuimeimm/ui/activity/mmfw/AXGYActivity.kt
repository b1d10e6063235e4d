/*
 * Full-screen page that shows one fixed web address in a WebView, with a back button that closes
 * it. When it is destroyed while the app manager reports the app is exiting and isTologin is
 * false, it opens MainActivity.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.os.Build

import kotlinx.android.synthetic.main.activity_axgy.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.mmfw.axgy.AxgyActivity
import sc.com.zuimeimm.util.AppManager

class AXGYActivity : BaseActivity() {

    var isTologin = false

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            // The value 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so an https page may also
            // load http resources; the setting exists only from API 21.
            webView.settings.mixedContentMode = 0
        }

        val url = "https://m.app-host.example/love-public/:cont"

        if (url.startsWith("http")) {
            webView.loadUrl(url)
        } else if (url.startsWith("www")) {
            webView.loadUrl("http://" + url)
        } else {
            val html=url.replace("<img", "<img style=\"max-width:100%;height:auto\"")
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }

    }

    override fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun layoutId() = R.layout.activity_axgy

    override fun onDestroy() {
        super.onDestroy()
        val aManager = AppManager.getAppManager()
        // Reopens the main screen on exit unless isTologin is set.
        if (aManager.isAppExit() && !isTologin) {
            MainActivity.startActivity(this)
        }
    }

    companion object {
        fun startActivity(context: Context) {
            var intent = Intent()
            intent.setClass(context, AxgyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
