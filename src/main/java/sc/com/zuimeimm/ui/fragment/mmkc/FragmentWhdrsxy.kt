/*
 * Shows a fixed web page in an embedded web view and turns certain links inside it into native
 * screens. initView sets the encoding, JavaScript, image loading and mixed-content mode, then
 * loads the page. It also installs a client that shows the loading indicator when each page starts
 * and dismisses it when the page finishes. Links whose URL carries one of three marker values open
 * app screens and are consumed; all other links get the default handling.
 */
package sc.com.zuimeimm.ui.fragment.mmkc

import android.graphics.Bitmap
import android.os.Build
import com.bumptech.glide.request.RequestOptions
import com.hazz.kotlinmvp.base.BaseFragment
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_whdrsxy.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.activity.mmkc.WHKCListActivity
import sc.com.zuimeimm.ui.activity.web.WebWHJieShaoActivity

/**
 * 文化达人商学
 */
class FragmentWhdrsxy :BaseFragment(){
    internal var options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.default_goods_home)//图片加载出来前，显示的图片
            .error(R.drawable.default_goods_home)//图片加载失败后，显示的图片

    override fun initView() {

        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true

        webView.settings.blockNetworkImage = false
        // The mixed-content mode setting only exists from Lollipop on, so it is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0：允许 HTTPS 页面加载 HTTP 内容
            webView.settings.mixedContentMode = 0
        }


        var urls = "https://m.app.example/learn/page"

        // The literal starts with "http", so loadUrl runs; the other branches apply only to a bare
        // "www" host or to raw markup.
        if (urls.startsWith("http")) {
            webView.loadUrl(urls)
        } else if (urls.startsWith("www")) {
            webView.loadUrl("http://" + urls)
        } else {
            // For raw HTML, every img tag is limited to the view width, and its height scales to
            // keep the aspect ratio.
            val data = urls.replace("<img", "<img style=\"max-width:100%;height:auto\"")
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
        }




        webView.setWebViewClient(object : WebViewClient() {


            // These run for every navigation inside the view, so the indicator is shown and hidden
            // once per page.
            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                //网页开始加载时的操作
                super.onPageStarted(webView, s, bitmap)
                showLoading()
            }
            override fun onPageFinished(webView: WebView?, s: String?) {
                //网页加载完成时的操作
                super.onPageFinished(webView, s)
                dismissLoading()

            }

            // Matching uses contains and checks the values in order, with the first match winning.
            // Returning true stops the web view from navigating. A null request or a missing
            // context throws, is caught, and falls through to the default.
            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                //跳转页面拦截
                try {
                    if (request!!.url.toString().contains("toMMXSAppPageType=100")){
                        //课程列表
                        WHKCListActivity.startActivity(context!!)
                        return true
                    }else if (request.url.toString().contains("toMMXSAppPageType=101")){
                        //分销代理
                        WebWHJieShaoActivity.startActivity(context!!,"https://m.app.example/learn-agent/page")

                        return true
                    }else if (request.url.toString().contains("toMMXSAppPageType=102")){
                        //文华达人学校
                        WebWHJieShaoActivity.startActivity(context!!,"https://m.app.example/learn-school/page")

                        return true
                    }
                }catch ( e:Exception){

                }


                // URLs without a marker load in the web view as usual.
                return super.shouldOverrideUrlLoading(webView, request)
            }

        })
    }


    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_whdrsxy

}
