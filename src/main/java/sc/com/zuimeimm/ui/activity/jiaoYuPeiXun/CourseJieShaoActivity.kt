/*
 * Shows a course introduction page in a full-screen WebView and sends the btnJuanZhu button either
 * to login or to the course list. initData sets up the WebView and chooses how to load the content
 * string, and initListener wires the two buttons. isTologin is set just before leaving for login,
 * and onDestroy reads it to decide whether to reopen MainActivity.
 */
package sc.com.zuimeimm.ui.activity.jiaoYuPeiXun

import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebSettings

import kotlinx.android.synthetic.main.activity_course_jieshao.*

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils

class CourseJieShaoActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_course_jieshao

    /**
     * Set only on the path that sends the user to login, so that onDestroy does not also launch
     * MainActivity in that case.
     */
    var isTologin = false

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        // webView加载展页数据
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false//解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        var rooturl = "https://m.training-site.example/training/:cont"
        // A string starting with http is loaded as a URL, and one starting with www gets an http
        // scheme put in front. Anything else is treated as HTML markup, and its img tags get a
        // max-width style so images fit the screen width.
        if (rooturl.startsWith("http")) {
            webView.loadUrl(rooturl)
        } else if (rooturl.startsWith("www")) {
            webView.loadUrl("http://$rooturl")
        } else {
            rooturl = rooturl.replace("<img", "<img style=\"max-width:100%;height:auto\"")
            webView.loadDataWithBaseURL(null, rooturl, "text/html", "UTF-8", null)
        }
    }

    override fun initListener() {
        btnJuanZhu.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                //未登录，跳转到登录页
                isTologin = true
                // Login is started from the application context, not from this activity, and only
                // when App.context is not null.
                App.context?.let {
                    LoginActivity.startActivityForJuanZhu(it)
                }
            } else {
                CourseListActivity.startActivity(this)
            }
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, CourseJieShaoActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // MainActivity is relaunched only when AppManager reports isAppExit and this screen was
        // not closed by going to login.
        if (AppManager.getAppManager().isAppExit && !isTologin) {
            MainActivity.startActivity(this)
        }
    }

}
