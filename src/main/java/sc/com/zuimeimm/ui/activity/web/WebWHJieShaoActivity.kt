/*
 * Shows either a web page or a raw HTML fragment, taken from the "url" extra, in a Tencent X5
 * WebView, with a back button, a share button that requires login and a button that dials the
 * hotline. The companion startActivity puts the extra, and initView reads it back, closes the
 * screen if it is empty, and otherwise configures the WebView and loads the content. A
 * WebViewClient toggles the loading indicator and intercepts links carrying toMMXSAppPageType
 * markers.
 */
package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web_whjieshao.*
import sc.com.zuimeimm.Global
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.mvp.model.ZiXunModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.MineQYCodeNewActivity
import sc.com.zuimeimm.ui.activity.mmkc.WHKCListActivity
import sc.com.zuimeimm.util.CommonUtils

class WebWHJieShaoActivity : BaseActivity() {
    companion object {
        /**
         * The url argument may be a page address or HTML markup; passing an empty string makes the
         * screen close as soon as it opens.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent()
            intent.setClass(context, WebWHJieShaoActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
    var mainModel = ZiXunModel()
    var options: RequestOptions = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun layoutId(): Int {
        return R.layout.activity_web_whjieshao
    }

    override fun initView() {
        ivBack.setOnClickListener(View.OnClickListener {
            finish()
        })
        btnShare.setOnClickListener(View.OnClickListener {
            // Share opens the QR-code screen only for logged-in users; everyone else is sent to
            // login first.
            if(CommonUtils.getIsLogin()){
                MineQYCodeNewActivity.startActivity(this)
            }else{
                LoginActivity.startActivity(this)
            }
        })
        btnBuy2.setOnClickListener(View.OnClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; any exception, such as no app handling the intent, is
                // swallowed and the tap does nothing.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +Global.hotline))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
            }
        })

        var url = intent.getStringExtra("url")

        // A null or empty extra finishes the activity, and the WebView is never configured or
        // loaded.
        if(TextUtils.isEmpty(url)){
            finish()
        }else{

            webView.settings.defaultTextEncodingName = "UTF-8";//设置默认为utf-8

            webView.settings.javaScriptEnabled = true
            webView.settings.blockNetworkImage = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 0: always allow mixed content
                webView.settings.mixedContentMode = 0
            }
            if(url!!.startsWith("http")){
                webView.loadUrl(url)
            }else if(url!!.startsWith("www")){
                webView.loadUrl("http://"+url)
            }else{
                // Each image is given an inline style so it shrinks to the page width; for example
                // "<img src=a>" becomes "<img style=\"max-width:100%;height:auto\" src=a>".
                url = url.replace("<img", "<img style=\"max-width:100%;height:auto\"")
                webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
            }



            webView.setWebViewClient(object : WebViewClient() {

                override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                    super.onPageStarted(p0, p1, p2)
                    // The loading indicator is shown on page start and dismissed on page finish,
                    // so every navigation shows it again.
                    showLoading()
                }
                override fun onPageFinished(p0: WebView?, p1: String?) {
                    super.onPageFinished(p0, p1)
                    dismissLoading()
                }
                override fun shouldOverrideUrlLoading(p0: WebView?, request: WebResourceRequest?): Boolean {
                    try {
                        // Marker 100 opens the native course list, while 101 and 102 are consumed
                        // with no action; returning true stops the WebView from navigating to that
                        // URL. Any other URL returns false, and the WebView loads it itself.
                        if(request!!.url.toString().contains("toMMXSAppPageType=100")){
                            WHKCListActivity.startActivity(this@WebWHJieShaoActivity)
                            return true
                        }else if(request.url.toString().contains("toMMXSAppPageType=101")){
                            return true
                        }else if(request.url.toString().contains("toMMXSAppPageType=102")){
                            return true
                        }
                    } catch (e: Exception) {
                        // A null request throws on request!!, so control falls back to the default
                        // handling.
                        return super.shouldOverrideUrlLoading(p0, request)
                    }
                    return false
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun initData() {

    }

    override fun initListener() {

    }
}
