package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.activity_web_ssbm.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.bean.BaoMingBean
import sc.com.zuimeimm.ui.activity.baoming.BaoMingStep2Activity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

/**
 * 赛事报名介绍网页，底部"我要报名"进入报名表（BaoMingStep2Activity），未登录先登录
 */
class WebActivity4ShaiShiBaoMing : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String, url: String, item: BaoMingBean.BaoMing) {
            val intent = Intent()
            intent.setClass(context, WebActivity4ShaiShiBaoMing::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("item", item)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_web_ssbm
    }

    override fun initView() {
        mActionBar.setMiddleText(intent.getStringExtra("title") ?: "")
    }

    override fun initData() {
        val url = (intent.getStringExtra("url") ?: "").trim()
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.webViewClient = WebViewClient()
        if (url.startsWith("http")) {
            webView.loadUrl(url)
        } else if (url.startsWith("www")) {
            webView.loadUrl("http://$url")
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
        }
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        btnBaoMing.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivityForBaoMing(this@WebActivity4ShaiShiBaoMing)
                return@setOnClickListener
            }
            BaoMingStep2Activity.startActivity(this@WebActivity4ShaiShiBaoMing)
        }
    }
}
