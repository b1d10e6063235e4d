/*
 * Handles password login and the hand-off to invitation-code binding. Creating the screen
 * registers the app with the WeChat SDK and a refresh receiver, clears the stored login, and logs
 * out the chat client behind a loading indicator. A login whose response has is_need_bind == 1 is
 * passed unsaved to BindYQMActivity. Otherwise it is stored, MainActivity opens, and the "type"
 * extra may add the contest or donation screen on top. The companion starters clear the task,
 * which is why Back is turned into a jump to MainActivity, and onDestroy unregisters the WeChat
 * receiver.
 */
package sc.com.zuimeimm.ui.activity.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.hyphenate.EMCallBack
import com.hyphenate.chatuidemo.DemoHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_login.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.LoginModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.ui.activity.mmfw.SaiShiDTActivity
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity
import sc.com.zuimeimm.ui.activity.web.WebActivity
import sc.com.zuimeimm.util.CommonUtils

class LoginActivity : BaseActivity() {
    var loginModel = LoginModel()

    //101->参赛注册   102->爱心捐赠
    var type: Int = 0


    override fun layoutId(): Int = R.layout.activity_login

    override fun initView() {
        regToWx()
        // Each new login screen clears the stored login before anything else, so an earlier
        // session is never carried into the next login.
        CommonUtils.exitLogin()
        logout()
    }

    override fun onResume() {
        super.onResume()
        setNoStatusBar()
    }

    override fun initData() {
        type = intent.getIntExtra("type", 0)
    }

    override fun initListener() {
        tvFwxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WebActivity.startActivity(this@LoginActivity, "示例服务协议", "https://service.example/website/service.html")
            }
        })
        btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var phone = etTel.getText().toString()
                if (!CommonUtils.checkHandPhone(phone)) {
                    toast("请输入有效手机号")
                    return;
                }
                var pwd = etYzmLogin.getText().toString()
                if (TextUtils.isEmpty(pwd)) {
                    toast("请输入密码")
                    return;
                }
                showLoading()
                // Phone and password go as the first and third arguments, with an empty string in
                // between.
                loginModel.requestLogin(phone, "", pwd)
                    .subscribe(object : CommObserver<LoginBean>(this@LoginActivity) {
                        override fun doSuccess(t: LoginBean) {
                            dismissLoading()
                            // With is_need_bind == 1, the bean t is passed as an extra and is not
                            // stored here. BindYQMActivity then stores it itself because its extra
                            // is non-null. This activity is not finished.
                            if (t.data.is_need_bind == 1) {
                                BindYQMActivity.startActivity(
                                    this@LoginActivity,
                                    phone,
                                    "",
                                    t
                                )
                                // Returning here skips the type check, so a contest or donation
                                // login that needs binding never opens the follow-up screen.
                                return
                            } else {

                                CommonUtils.setLogin(t)
                                MainActivity.startActivity(this@LoginActivity);
                                //注册本地存储到自定义 url
                                CommonUtils.registerLocalstorage2URL(this@LoginActivity)
                            }
                            // Reached only with the login stored, so the target screen opens on top
                            // of the main screen.
                            if (type == 101) {
                                //参赛注册
                                SaiShiDTActivity.startActivity(this@LoginActivity)
                            } else if (type == 102) {
                                //爱心捐赠
                                AiXinJuanZhengActivity.startActivity(this@LoginActivity)
                            }
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()

                        }

                    });
            }

        })
        tvWx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends a WeChat authorization request for user info. No response to it is handled
                // in this class.
                val req =
                    SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                // api is set by regToWx, which runs in initView.
                api!!.sendReq(req)
            }

        })
        btnRegister.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                RegisterActivity.startActivity(this@LoginActivity)
            }

        })
        tv_reset_pwd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ResetPwdActivity.startActivity(this@LoginActivity)
            }

        })
    }

    /**
     * The same ID must be used when creating api and when re-registering in the receiver.
     */
    private val APP_ID = "YOUR_WECHAT_APP_ID"
    lateinit var api: IWXAPI
    fun regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true)
        api!!.registerApp(APP_ID)

        //将应用的appId注册到微信
        broadcastReceiver = object : BroadcastReceiver() {
            // When WeChat broadcasts the refresh action, the app registers itself again so that
            // later requests through api still reach it.
            override fun onReceive(context: Context, intent: Intent) { // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID")
            }
        }
        registerReceiver(
            broadcastReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

    /**
     * Kept so that onDestroy can unregister the same receiver instance that regToWx registered.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    override fun onDestroy() {
        unregisterBroadcastReceiver()
        super.onDestroy()
    }

    /**
     * Any exception is caught and dropped, including the NullPointerException thrown when no
     * receiver was registered. This lets onDestroy always reach super.onDestroy().
     */
    private fun unregisterBroadcastReceiver() {
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver)
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
        }

    }


    /**
     * The back key is handled on key-up. It opens MainActivity and finishes, and returning true
     * stops the default back handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.startActivity(this@LoginActivity)
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Each callback posts dismissLoading through runOnUiThread so the indicator shown here is
     * dismissed on the UI thread whichever thread reports back. Both success and error dismiss it,
     * and progress is ignored.
     */
    internal fun logout() {
        showLoading()
        DemoHelper.getInstance().logout(true, object : EMCallBack {

            override fun onSuccess() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        dismissLoading()
                    }
                })
            }

            override fun onProgress(progress: Int, status: String) {
            }

            override fun onError(code: Int, message: String) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        dismissLoading()
                    }
                })
            }
        })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every other activity in the task, which
            // leaves login as the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        fun startActivityForBaoMing(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            intent.putExtra("type", 101)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        fun startActivityForJuanZhu(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            intent.putExtra("type", 102)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

}
