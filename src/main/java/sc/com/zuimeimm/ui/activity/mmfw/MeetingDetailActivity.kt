/*
 * Loads a meeting by id and lets a logged-in user sign in to it. initView reads the "id" extra and
 * calls getMeetingDetail. Its success handler sets the action bar title, stores the response in
 * mDetail, sets the sign button from is_sign, and renders the meeting content in the WebView. The
 * button needs a login and a loaded mDetail before it calls signMeeting. On success it disables
 * itself and shows the signed-in text.
 */
package sc.com.zuimeimm.ui.activity.mmfw

import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebSettings
import android.widget.Button
import kotlinx.android.synthetic.main.activity_meetingdetail.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.MeetingDetailBean
import sc.com.zuimeimm.mvp.model.MmfwModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.SCUIActionBar

/**
 * 会议详情
 */
class MeetingDetailActivity : BaseActivity() {
    /**
     * When true, onDestroy does not reopen MainActivity. The login branch of the button does not
     * set it.
     */
    var isTologin = false

    override fun onDestroy() {
        super.onDestroy()
        val appManager = AppManager.getAppManager()
        if (appManager.isAppExit && !isTologin) {
            MainActivity.startActivity(this)
        }
    }

    override fun layoutId(): Int = R.layout.activity_meetingdetail
    /**
     * Created on first access. It serves both the detail request and the sign request.
     */
    val mModel: MmfwModel by lazy { MmfwModel() }
    /**
     * Filled from the "id" extra in initView. The same id is sent to getMeetingDetail and
     * signMeeting.
     */
    var mid = ""

    override fun initView() {
        mid = intent.getStringExtra("id")
        getMeetingDetail()
    }


    override fun initData() {
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.settings.mixedContentMode = WebSettings.LOAD_NORMAL
        }
    }


    override fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        // Login is checked first and the loaded detail second. Signing is only sent once both
        // checks pass.
        btn_xyyz.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(this)
                return@setOnClickListener
            }
            // mDetail stays null until the detail request succeeds. This means a click while it is
            // still loading, or after it failed, does nothing.
            if (mDetail == null) {
                return@setOnClickListener
            }
            // Each showLoading is matched by dismissLoading in both the success and the error
            // callback.
            showLoading()
            mModel.signMeeting(mid)
                .subscribe(object : CommObserver<BaseServerBean>(this) {
                    override fun doSuccess(t: BaseServerBean) {
                        // Any exception thrown while updating the views is caught and dropped.
                        try {
                            dismissLoading()
                            findViewById<Button>(R.id.btn_xyyz).isEnabled = false
                            findViewById<Button>(R.id.btn_xyyz).text = "签到成功"
                        }catch (e:Exception){}

                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
        }
    }

    /**
     * The last successfully loaded detail response. It is only written in getMeetingDetail's
     * success callback.
     */
    var mDetail:MeetingDetailBean?=null
    private fun getMeetingDetail() {
        showLoading()
        mModel.getMeetingDetail(mid).subscribe(object : CommObserver<MeetingDetailBean>(this) {
            override fun doSuccess(t: MeetingDetailBean) {

                try {
                    dismissLoading()
                    findViewById<SCUIActionBar>(R.id.mActionBar).setMiddleText(t.data.title)
                    mDetail = t
                    // If is_sign is true, the button is disabled with the signed-in text.
                    // Otherwise it is enabled with the sign-now text, matching the state
                    // signMeeting would produce.
                    if (t.data.is_sign){   //已经签到，不可再签到
                        findViewById<Button>(R.id.btn_xyyz).isEnabled = false
                        findViewById<Button>(R.id.btn_xyyz).text = "签到成功"
                    }else{
                        findViewById<Button>(R.id.btn_xyyz).isEnabled = true
                        findViewById<Button>(R.id.btn_xyyz).text = "立即签到"
                    }
                    // The content is passed through CommonUtils.getHtmlData and loaded with a null
                    // base URL as UTF-8 HTML.
                    webView.loadDataWithBaseURL(null,
                        CommonUtils.getHtmlData(t.data.content), "text/html", "UTF-8", null
                    )
                }catch (e:Exception){}
            }
            // On failure the loading indicator is hidden and mDetail keeps its previous value.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    companion object {
        /**
         * 启动Activity
         */
        fun startActivity(context: Context, id: String) {
            // The meeting id goes under the "id" key, which initView reads back.
            val intent = Intent()
            intent.setClass(context, MeetingDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
