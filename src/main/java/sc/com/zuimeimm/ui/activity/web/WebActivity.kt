package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.activity_web.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

/**
 * 通用网页页面：标题栏显示title，网页显示url（http/www地址加载网页，其他内容当作HTML显示）
 */
class WebActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String, url: String) {
            val intent = Intent()
            intent.setClass(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        /**
         * infoId is the id of the item the page belongs to (advert info_id, contest item_id).
         */
        @JvmStatic
        fun startActivity(context: Context, title: String, url: String, infoId: String) {
            val intent = Intent()
            intent.setClass(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("infoId", infoId)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        mActionBar.setMiddleText(intent.getStringExtra("title") ?: "")
    }

    override fun initData() {
        val url = (intent.getStringExtra("url") ?: "").trim()
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Links open inside this page instead of an outside browser.
        webView.webViewClient = WebViewClient()
        if (url.startsWith("http")) {
            webView.loadUrl(url)
        } else if (url.startsWith("www")) {
            webView.loadUrl("http://$url")
        } else {
            webView.loadDataWithBaseURL(
                null,
                url.replace("<img", "<img style=\"max-width:100%;height:auto\""),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
