/*
 * Shows a fixed introduction page in the Tencent X5 WebView and turns some of its links into
 * native screens. All the setup happens in initView, so initData and initListener stay empty. The
 * WebViewClient shows a loading indicator when a page starts and closes it when the page finishes.
 * It also checks each navigation URL for a toMMXSAppPageType marker. The values 100, 101 and 102
 * open WHKCListActivity or one of two WebWHJieShaoActivity pages, and those loads are cancelled in
 * the WebView.
 */
package sc.com.zuimeimm.ui.activity.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import com.bumptech.glide.request.RequestOptions
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web_whhome.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.mvp.model.ZiXunModel
import sc.com.zuimeimm.ui.activity.mmkc.WHKCListActivity

/**
 *  首页介绍网页
 */
class WebWHHomeInfoActivity : BaseActivity() {

    var mainModel=ZiXunModel()
    /**
     * These Glide options show the same default avatar drawable as the placeholder and as the
     * error image.
     */
    var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.mine_defalutheder)
        .error(R.drawable.mine_defalutheder)
    override fun layoutId(): Int {
        return  R.layout.activity_web_whhome
    }


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, WebWHHomeInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {

        ivBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The argument is a non-empty literal, so the else branch always runs.
        if(TextUtils.isEmpty("https://m.app.example/learn/page")){
            finish()
        }else{
            webView.settings.defaultTextEncodingName = "UTF-8"
            webView.settings.javaScriptEnabled = true
            webView.settings.blockNetworkImage = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            // The address starts with "http", so only loadUrl runs and the other two branches are
            // never reached.
            if ("https://m.app.example/learn/page".startsWith("http")) {
                webView.loadUrl("https://m.app.example/learn/page")
            } else if ("https://m.app.example/learn/page".startsWith("www")) {
                webView.loadUrl("http://https://m.app.example/learn/page")
            } else {
                webView.loadDataWithBaseURL(
                    null,
                    "https://m.app.example/learn/page".replace("<img", "<img style=\"max-width:100%;height:auto\""),
                    "text/html",
                    "UTF-8",
                    null
                )
            }
            webView.setWebViewClient(object : WebViewClient(){
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // This runs for every page start, including links followed inside the page,
                    // and onPageFinished below closes the indicator again.
                    showLoading()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    dismissLoading()
                }
                // The markers are matched as substrings in the order 100, 101, 102. So
                // "?toMMXSAppPageType=1001" contains "=100" and opens the course list.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {

                    try {
                        // A null request makes the !! throw, the catch takes it and the default
                        // handling below runs. Returning true keeps the current page in place.
                        if(request!!.url.toString().contains("toMMXSAppPageType=100")){
                            WHKCListActivity.startActivity(this@WebWHHomeInfoActivity)
                            return true
                        }
                        if(request!!.url.toString().contains("toMMXSAppPageType=101")){
                            WebWHJieShaoActivity.startActivity(this@WebWHHomeInfoActivity,"https://m.app.example/learn-agent/page")
                            return true
                        }
                        if(request!!.url.toString().contains("toMMXSAppPageType=102")){
                            WebWHJieShaoActivity.startActivity(this@WebWHHomeInfoActivity,"https://m.app.example/learn-school/page")
                            return true
                        }
                    }catch (e:Exception){

                    }
                    // URLs without a marker use the default handling, so the WebView loads them
                    // itself.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Empty because initView already loads the page and sets the listeners.
     */
    override fun initData() {
    }
    override fun initListener() {
    }

}
