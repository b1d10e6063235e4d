/*
 * Shows a user's color-test result. initData shows a loading indicator, fetches the result through
 * MainModel, then reveals the result panel, lists the chosen color names and renders the result
 * content in a WebView. On an error response only the loading indicator is dismissed, so the panel
 * stays hidden.
 */
package sc.com.zuimeimm.ui.activity.colorTest

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.smtt.sdk.WebView

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.UserFateColorResult
import sc.com.zuimeimm.mvp.model.MainModel

class ColorTestResultActivity : BaseActivity() {

    companion object{
        /**
         * Builds an explicit intent with no extras, because the screen loads its own data from the
         * model.
         */
        fun startActivity(context: Context){
            val intent = Intent()
            intent.setClass(context,ColorTestResultActivity::class.java)
            context.startActivity(intent)
        }
    }

    var mainModel = MainModel()

    override fun layoutId(): Int = R.layout.activity_color_test_result

    override fun initView() {
        setNoStatusBar()

    }

    override fun initData() {
        showLoading()
        mainModel.getUserFateColorResult().subscribe(object : CommObserver<UserFateColorResult>(this){
            override fun doSuccess(t: UserFateColorResult) {
                try {
                    dismissLoading()
                    findViewById<RelativeLayout>(R.id.ll_result).visibility = View.VISIBLE

                    // Appends each color name plus "、" and then cuts the last character; for
                    // colors red and blue this gives "您的选择:red、blue". With an empty list the cut
                    // removes the colon instead.
                    var str = "您的选择:"
                    for(bean in t.data.result.colors){
                        str += bean.color_name + "、"
                    }
                    str = str.substring(0,str.length-1)
                    findViewById<TextView>(R.id.tvUserSelectColor).text = str


                    val fateResult = t.data.result.result_content
                    // Sets a transparent background, since the color value 0 has zero alpha.
                    findViewById<WebView>(R.id.webView).setBackgroundColor(0)
                    findViewById<WebView>(R.id.webView).getSettings().setDefaultTextEncodingName("UTF-8")
                    findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true)
                    findViewById<WebView>(R.id.webView).settings.blockNetworkImage = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        findViewById<WebView>(R.id.webView).settings.setMixedContentMode(0)
                    }
                    //加载需要显示的网页
                    if (fateResult.startsWith("http")) {
                        findViewById<WebView>(R.id.webView).loadUrl(fateResult)
                    }else if (fateResult.startsWith("www")){
                        findViewById<WebView>(R.id.webView).loadUrl("http://" + fateResult)
                    }else {
                        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null,fateResult.replace("<img","<img style=\"max-width:100%;height:auto\""),"text/html","UTF-8",null)
                    }

                }catch (e:Exception){

                }


            }

            // The super call runs first so the base observer can handle the error.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }

    override fun initListener() {
        // The back icon closes this screen.
        findViewById<ImageView>(R.id.ivBack_3).setOnClickListener {
            finish()
        }
    }
}
