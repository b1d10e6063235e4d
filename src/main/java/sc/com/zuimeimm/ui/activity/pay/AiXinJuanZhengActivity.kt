/*
 * Shows a donation page in a WebView. When a logged-in user taps donate, it opens a bottom popup
 * to choose an amount, asks MainModel for a WeChat Pay order and hands that order to the WeChat
 * SDK. The popup's radio group, free-text field and random button all write one shared amount that
 * starts at 20, and whichever changed it last is what gets submitted. Logged-out users are sent to
 * login instead, and the isTologin flag set at that point stops onDestroy from opening
 * MainActivity.
 */
package sc.com.zuimeimm.ui.activity.pay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zyyoona7.popup.EasyPopup
import java.util.Random
import kotlinx.android.synthetic.main.activity_ai_xin_juan_zheng.*
import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.PayBackBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.util.AppManager
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.wxapi.WXPayEntryActivity

/*
爱心捐赠
 */
class AiXinJuanZhengActivity : BaseActivity() {

    var mainModel = MainModel()


    override fun initView() {
        setNoStatusBar()

        // msgApi is created here and must exist before an order succeeds, because doSuccess sends
        // the payment through it.
        msgApi = WXAPIFactory.createWXAPI(this, null)
        msgApi.registerApp("YOUR_WX_APP_ID")
    }

    override fun initData() {
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.blockNetworkImage = false
        // mixedContentMode exists only from API 21. The value 0 is MIXED_CONTENT_ALWAYS_ALLOW,
        // which lets the page load http resources over https.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.mixedContentMode = 0
        }
        if ("https://m.appsite.example/donation/:cont".startsWith("http")) {
            webView.loadUrl("https://m.appsite.example/donation/:cont")
        } else if ("https://m.appsite.example/donation/:cont".startsWith("www")) {
            webView.loadUrl("http://" + "https://m.appsite.example/donation/:cont")
        } else {
            webView.loadDataWithBaseURL(
                null,
                "https://m.appsite.example/donation/:cont".replace("<img", "<img style=\"max-width:100%;height:auto\""),
                "text/html",
                "UTF-8",
                null
            )
        }

    }

    override fun initListener() {
        btnJuanZhu.setOnClickListener {

            if (!CommonUtils.getIsLogin()) {
                // The flag is set even when App.context is null and no login screen opens.
                isTologin = true
                App.context?.let { LoginActivity.startActivityForJuanZhu(it) }
            } else {
                showAttr()
            }
        }
        ivBack.setOnClickListener { finish() }
    }


    lateinit var mCirclePop: EasyPopup
    fun showAttr() {
        // A fresh popup is built on every tap, so the amount and listeners start over each time.
        // Its width copies ll_root, which is already measured because this only runs after a click
        // on the laid-out screen.
        mCirclePop = EasyPopup.create()
            .setContentView(this, R.layout.dlg_juanzhu)
            .setAnimationStyle(R.style.BottomPopAnim)
            .setFocusAndOutsideEnable(true)
            .apply {
                this.setWidth(ll_root.measuredWidth)
                    .setBackgroundDimEnable(true)//是否允许背景变暗
                    //控制背景的透明度
                    .setDimValue(0.4f)
                    .setFocusAndOutsideEnable(true)//设置是否获取焦点
                    .apply()
            }

        mCirclePop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
        // All listeners below share this value through closure. The starting 20 equals the rb_20
        // amount.
        var money = 20
        //完成
        mCirclePop.findViewById<Button>(R.id.btnDlgJuanZhu).setOnClickListener {


            // Zero can only come from the text field, since the radio and random choices are all
            // at least 1. A zero amount is refused and the popup stays open.
            if (money == 0) {
                toast("金额必须大于0元")
                return@setOnClickListener
            }

            mCirclePop.dismiss()
            showLoading()
            // The amount is sent as a decimal string, so 40 becomes "40".
            mainModel.commitJuanZhu("weixin", "1", "$money")
                .subscribe(object :
                    CommObserver<PayBackBean>(this@AiXinJuanZhengActivity) {
                    override fun doSuccess(t: PayBackBean) {
                        try {
                            dismissLoading()
                            // Every signing field comes from the server's pay_info. Only the app
                            // id is set locally, matching the one registered in initView.
                            val payReq = PayReq()
                            payReq.appId = "YOUR_WX_APP_ID"
                            payReq.partnerId = t.data.pay_info.partnerid
                            payReq.prepayId = t.data.pay_info.prepayid
                            payReq.packageValue = t.data.pay_info.packageX
                            payReq.nonceStr = t.data.pay_info.noncestr
                            payReq.timeStamp = t.data.pay_info.timestamp
                            payReq.sign = t.data.pay_info.sign

                            msgApi.sendReq(payReq)
                            // Records the donation pay type on WXPayEntryActivity once the request
                            // has gone to WeChat.
                            WXPayEntryActivity.setPayTypeJuanZhu()
                        } catch (e: Exception) {
                        }
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        // Clears the indicator started by showLoading. The popup was already
                        // dismissed before the request.
                        dismissLoading()
                    }
                })


        }
        val tvCurNum = mCirclePop.findViewById<TextView>(R.id.tvCurNum)
        // An unmatched id leaves money unchanged, but the label is still refreshed.
        mCirclePop.findViewById<RadioGroup>(R.id.dlg_rg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_20 -> money = 20
                R.id.rb_40 -> money = 40
                R.id.rb_60 -> money = 60
                R.id.rb_100 -> money = 100
            }
            tvCurNum.text = "¥" + money
        }

        val etNum = mCirclePop.findViewById<EditText>(R.id.etNum)
        etNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field leaves money as it was, so clearing the text keeps the last
                // choice. Otherwise the label and amount follow the typed number, so "35" gives
                // ¥35 and 35.
                if (!TextUtils.isEmpty(s.toString())) {
                    tvCurNum.text = "¥" + s
                    money = s.toString().toInt()
                    if (money == 0) {
                        toast("金额必须大于0元")
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        mCirclePop.findViewById<TextView>(R.id.tvSuiJi).setOnClickListener {
            val random = Random()
            // nextInt(200) yields 0 to 199, so the pick is 1 to 200. setText then fires
            // afterTextChanged, which stores the same value again.
            money = random.nextInt(200) + 1
            tvCurNum.text = "¥" + money
            etNum.setText("$money")
        }

        mCirclePop.findViewById<LinearLayout>(R.id.ll_xy).setOnClickListener {
            WebActivity.startActivity(this, "用户捐赠协议", "https://app.appsite.example/website/contribute.html")
        }
    }

    var isTologin = false
    lateinit var msgApi: IWXAPI
    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Opens MainActivity when AppManager reports isAppExit, unless this screen sent the user
        // to login.
        if (AppManager.getAppManager().isAppExit && !isTologin)
            MainActivity.startActivity(this)
    }


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AiXinJuanZhengActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_ai_xin_juan_zheng
    }
}
