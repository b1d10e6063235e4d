/*
 * Shows the "url" extra in a WebView with JavaScript on, either as a web address or as raw HTML,
 * depending on its prefix. btnJuanZhu opens GoodsListActivity with the "data" extra. onDestroy may
 * start MainActivity.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.os.Build

import kotlinx.android.synthetic.main.activity_goodskind_bk.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.util.AppManager

class GoodKindBaoKuanActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_goodskind_bk

    var isTologin = false

    override fun initData() {
        val url: String = intent.getStringExtra("url")
        webView.settings.defaultTextEncodingName = "UTF-8"

        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        // 0: always allow mixed content
        if (Build.VERSION.SDK_INT >= 21)
            webView.settings.mixedContentMode = 0
        if (url.startsWith("http")) {
            webView.loadUrl(url)
        } else if (url.startsWith("www")) {
            webView.loadUrl("http://$url")

        } else {
            // Each "<img" gets an inline style so images fit the view width, e.g. "<img src=a>"
            // becomes "<img style=\"max-width:100%;height:auto\" src=a>".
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
        btnJuanZhu.setOnClickListener {
            GoodsListActivity.startActivity(this,intent.getStringExtra("data"))
        }
    }

    override fun initView() {
    }

    override fun onDestroy() {
        super.onDestroy()
        val mAppManager = AppManager.getAppManager()

        // MainActivity starts only when AppManager.isAppExit() is true and isTologin is false.
        if (mAppManager.isAppExit()) {
            if (!isTologin) {
                MainActivity.startActivity(this)
            }
        }
    }

    companion object {

        /**
         * Passes only catid on to GoodsListActivity and does not start this activity.
         */
        fun startActivity(context: Context, title: String, catid: String, url: String) {
            GoodsListActivity.startActivity(context,catid)

        }
    }
}
