/*
 * Displays content passed in the "url" extra inside a WebView, with a button that opens the goods
 * list for the "data" extra. initData sets up the WebView and then chooses a loading path from the
 * string's prefix. onDestroy reopens MainActivity when AppManager reports that the app is exiting,
 * unless isTologin is true.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import kotlinx.android.synthetic.main.activity_goodskind_jp.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.goods.GoodsListActivity
import sc.com.zuimeimm.util.AppManager

class GoodKindJinPinActivity : BaseActivity() {

    /**
     * When true, onDestroy does not reopen MainActivity.
     */
    var isTologin = false

    override fun onDestroy() {
        super.onDestroy()
        val appManager = AppManager.getAppManager()
        if (appManager.isAppExit && !isTologin) {
            MainActivity.startActivity(this)
        }
    }

    override fun layoutId(): Int = R.layout.activity_goodskind_jp
    override fun initView() {
    }

    override fun initData() {
        var mContent = intent.getStringExtra("url")
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.settings.mixedContentMode = WebSettings.LOAD_NORMAL
        }
        if (mContent.startsWith("http")) {
            webView.loadUrl(mContent)
        } else if (mContent.startsWith("www")) {
            webView.loadUrl("http://$mContent")
        } else {
            // Every img tag gets an inline style so that images shrink to fit the WebView width.
            mContent = mContent.replace("<img", "<img style=\"max-width:100%;height:auto\"", false)
            webView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null)
        }
    }

    override fun initListener() {
        btnJuanZhu.setOnClickListener {
            // Passes this activity's "data" extra, not the "url" one, as the goods list argument.
            GoodsListActivity.startActivity(this,intent.getStringExtra("data"))
        }
    }

    companion object {
        /**
         * 启动商品列表页
         */
        fun startActivity(context: Context, title: String, catid: String, url: String) {
            // Ignores title and url and opens GoodsListActivity with catid directly, so this
            // helper never launches GoodKindJinPinActivity.
            GoodsListActivity.startActivity(context,catid)
        }
    }
}
