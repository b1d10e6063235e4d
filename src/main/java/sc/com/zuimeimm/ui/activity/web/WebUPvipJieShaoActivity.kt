/*
 * Shows a fixed welfare web page in a WebView and gives a button that opens GiftBagActivity for
 * users who are logged in. The address is a constant that starts with "https", so the prefix check
 * in initData always picks a direct loadUrl. The "www" branch and the HTML branch are never
 * reached here. The back button closes the screen, and onDestroy adds nothing beyond the base
 * class.
 */
package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import kotlinx.android.synthetic.main.activity_web_upvip_js.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.mvp.model.ZiXunModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.newUpLevel.GiftBagActivity
import sc.com.zuimeimm.util.CommonUtils

class WebUPvipJieShaoActivity : BaseActivity() {

    var isTologin:Boolean=false
    var ziXunModel=ZiXunModel()


    companion object {
        // No extras are sent, because initData uses a constant address.
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, WebUPvipJieShaoActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun layoutId(): Int {
        return  R.layout.activity_web_upvip_js
    }



    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
        try {
            // This constant starts with "http", so only the first loading branch below runs.
            val url = "https://m.app.example/welfare/page"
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

        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        ivBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A user who is not logged in goes to LoginActivity, and the tap is not repeated
                // after login.
                if (!CommonUtils.getIsLogin()) {
                    LoginActivity.startActivity(this@WebUPvipJieShaoActivity)
                    return
                }

                // The second argument is sent to GiftBagActivity as the literal "1".
                GiftBagActivity.startActivity(this@WebUPvipJieShaoActivity,"1")
            }

        })

    }

    /**
     * Only the base cleanup runs, and nothing is reopened when this screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()

    }
}
