/*
 * Displays a fixed web page in a WebView, with a button that leads to AidLawyerActivity for
 * logged-in users. The address is a constant starting with "http", so in initData only the loadUrl
 * branch runs. For users who are not logged in, the button sets isTologin before opening
 * LoginActivity. This stops onDestroy from relaunching MainActivity while the login flow is under
 * way.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebSettings
import kotlinx.android.synthetic.main.activity_lawyer.*
import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

class LawyerActivity : BaseActivity() {

    /**
     * Set only by the button's login branch and never cleared. After that, onDestroy skips the
     * MainActivity relaunch for the rest of this instance's life.
     */
    var isTologin = false

    override fun onDestroy() {
        super.onDestroy()
        val appManager = AppManager.getAppManager()
        if (appManager.isAppExit && !isTologin) {
            MainActivity.startActivity(this)
        }
    }

    override fun layoutId(): Int = R.layout.activity_lawyer

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        var mContent = "https://m.service-host.example/legalaid/:cont"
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
            mContent = mContent.replace("<img", "<img style=\"max-width:100%;height:auto\"", false)
            webView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null)
        }
    }

    override fun initListener() {
        btn_xyyz.setOnClickListener {
            // Not logged in: the user goes to the login screen instead of AidLawyerActivity, and
            // must press the button again after logging in.
            if (!CommonUtils.getIsLogin()) {
                isTologin = true
                // Uses the application context rather than this activity. If App.getContext()
                // returns null, let skips the launch, but isTologin has already been set to true.
                App.getContext()?.let { it1 -> LoginActivity.startActivity(it1) }
                return@setOnClickListener
            }
            AidLawyerActivity.startActivity(this)
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * 启动Activity
         */
        fun startActivity(context: Context) {
            // Starts this screen with no extras, because initData needs no input.
            val intent = Intent()
            intent.setClass(context, LawyerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
