/*
 * Shows one course's detail. The id comes from the "courseID" extra read in initData, and every
 * onResume fetches the detail for that id through MainModel. The result is stored in
 * myCourseDetailBean and drawn by initDataView, which sets the enrolled state, picks a price by
 * member grade and loads the content into a WebView. The enrol button sends logged-out users to
 * login. Otherwise it requests a course order and opens CashDeskNewActivity with the returned ids.
 */
package sc.com.zuimeimm.ui.activity.jiaoYuPeiXun

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.tencent.smtt.sdk.WebView

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.ConfrimOrderBean
import sc.com.zuimeimm.bean.MyCourseDetailBean
import sc.com.zuimeimm.bean.VipUpgradeBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity
import sc.com.zuimeimm.util.CommonUtils

class CourseDetailActivity : BaseActivity() {
    override fun initView() {
        setNoStatusBar()
    }
    /**
     * Set to true when the enrol tap sends the user to login.
     */
    var isTologin = false
    /**
     * Filled only by a successful getInfo, so the enrol handler checks isInitialized before
     * reading it.
     */
    lateinit var myCourseDetailBean: MyCourseDetailBean

    var mainModel: MainModel = MainModel()
    /**
     * Empty until initData reads the extra; getInfo sends whatever value it holds.
     */
    var id: String = ""

    override fun initData() {
        id = intent.getStringExtra("courseID")
    }

    /**
     * Loading is dismissed before rendering, so an exception in initDataView, which is caught and
     * ignored, still leaves no spinner.
     */
    fun getInfo() {
        showLoading()
        mainModel.getMyCourseDetailInfo(id)
                .subscribe(object : CommObserver<MyCourseDetailBean>(this) {
                    override fun doSuccess(t: MyCourseDetailBean) {
                        try {
                            dismissLoading()
                            myCourseDetailBean = t
                            initDataView()
                        } catch (e: Exception) {
                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    /**
     * Fetching again on every resume keeps is_buy current after returning from login or payment.
     */
    override fun onResume() {
        super.onResume()
        getInfo()
    }

    fun initDataView() {
        // Once bought, the button is relabelled and disabled, so no second order can be sent.
        if(myCourseDetailBean.data.is_buy) {
            findViewById<Button>(R.id.btnBaoMing).text = "您已经报名了"
            findViewById<Button>(R.id.btnBaoMing).isEnabled = false
        }
        // Grade above 1 shows vip_price; for example, grade 2 shows "¥" plus vip_price, while
        // grade 1 shows market_price.
        if ( CommonUtils.getLoginBean().data.grade_id >1) {
            findViewById<TextView>(R.id.tvPrice).text = "¥" +myCourseDetailBean.data.vip_price
        } else {
            findViewById<TextView>(R.id.tvPrice).text = "¥" +myCourseDetailBean.data.market_price
        }
        val url = myCourseDetailBean!!.data!!.course_content
        findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "UTF-8"
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.setBlockNetworkImage(false)
        // This setting exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<WebView>(R.id.webView).settings.mixedContentMode = 0
        }
        if (url.startsWith("http")) {
            findViewById<WebView>(R.id.webView).loadUrl(url)
        } else if (url.startsWith("www")) {
            findViewById<WebView>(R.id.webView).loadUrl("http://$url")
        } else {
            // Every <img tag gets an inline max-width of 100%, so images scale to the view width.
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, url.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "UTF-8", null)//这种写法可以正所有示图片
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<Button>(R.id.btnBaoMing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The login screen is opened with the application context and the click stops
                // here.
                if(!CommonUtils.getIsLogin()) {
                    isTologin = true
                    App.context?.let { LoginActivity.startActivityForBaoMing(it) }
                    return
                }
                // If the detail has not loaded yet, the tap only re-reads the id from the intent
                // and no order is sent.
                if (!this@CourseDetailActivity::myCourseDetailBean.isInitialized) {
                    initData()
                } else {
                    //报名
                    mainModel.requestConfirmCourseOrder(myCourseDetailBean.data.course_id, "1")
                            .subscribe(object : CommObserver<ConfrimOrderBean>(this@CourseDetailActivity) {
                        // The cash desk gets the order id and pay id from the response, plus order
                        // type 4.
                        override fun doSuccess(tempOrderData: ConfrimOrderBean) {
                            dismissLoading()
                            val bean = VipUpgradeBean.UpgradeDataBean()
                            bean.order_id = tempOrderData.data.order_id
                            bean.order_type_id = 4
                            bean.pay_id = tempOrderData.data.pay_id
                            // The cash desk opens only when the observer's context is not null.
                            context?.let { CashDeskNewActivity.startActivity(it, bean) }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
                }
            }
        })
    }

    override fun layoutId() = R.layout.activity_course_detail

    companion object {

        /**
         * Puts the id under "courseID", the same key initData reads.
         */
        fun startActivity(context: Context, courseID: String) {
            val intent = Intent()
            intent.setClass(context, CourseDetailActivity::class.java)
            intent.putExtra("courseID", courseID)
            context.startActivity(intent)
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
