/*
 * Runs a registration screen whose code button checks the phone number and asks LoginModel to send
 * an SMS, and whose register button checks the form and submits it. A successful SMS request
 * starts a one-second countdown on the code button. timeCounts is the state shared by the click
 * listener and the countdown. Both requests show a loading indicator and dismiss it on success or
 * on error data.
 */
package sc.com.zuimeimm.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.RegisterBean
import sc.com.zuimeimm.mvp.model.LoginModel
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.button.QMUIRoundButton

class RegisterActivity : BaseActivity() {
    /**
     * 60 doubles as the idle value. The code button only sends a request while the count equals
     * 60, which the countdown leaves at once and sets back when it ends.
     */
    var timeCounts = 60

    /**
     * Countdown ticks are posted to this handler as Runnables, so its empty handleMessage is never
     * needed for them.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }

    var loginModel = LoginModel()

    override fun initView() {
        setNoStatusBar()
    }

    override fun initData() {
    }

    override fun layoutId(): Int = R.layout.activity_register

    override fun initListener() {
        findViewById<TextView>(R.id.btnGetCode).setOnClickListener {
            if (timeCounts == 60) {
                getYZM()
            }
        }

        findViewById<QMUIRoundButton>(R.id.btn_register).setOnClickListener {
            toRegister()
        }
    }

    /**
     * An invalid number only shows a toast and sends nothing. The countdown starts only in
     * doSuccess, so a failed send leaves timeCounts at 60 and the button usable.
     */
    fun getYZM() {
        val etTel = findViewById<EditText>(R.id.etTel)
        val phone = etTel.text.toString()
        if (!CommonUtils.checkHandPhone(phone)) {
            toast("请输入有效手机号")
            return
        }
        showLoading()

        loginModel.getSMS(phone).subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                sendYZMSuccess()
                dismissLoading()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })

    }

    /**
     * Shows the current count, decrements it and reschedules itself one second later. From 60 the
     * label runs 60s down to 0s. After 0s is shown the count is -1, so the next tick restores 60
     * and the original label, about 61 seconds after the first call.
     */
    fun sendYZMSuccess() {
        findViewById<TextView>(R.id.btnGetCode).text = "${timeCounts}s后重发"
        --timeCounts
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (timeCounts >= 0) {
                    sendYZMSuccess()
                } else {
                    timeCounts = 60
                    findViewById<TextView>(R.id.btnGetCode).text = "获取验证码"
                }
            }
        }, 1000)
    }

    /**
     * Checks run in this order: phone, password, repeated password, match, invitation code, SMS
     * code. The first failure toasts and returns, so only a fully filled form reaches
     * userRegister.
     */
    fun toRegister() {
        val etTel = findViewById<EditText>(R.id.etTel)
        val etYzm = findViewById<EditText>(R.id.etYzm)
        val etPwd = findViewById<EditText>(R.id.etPwd)
        val etPwd2 = findViewById<EditText>(R.id.etPwd2)

        val phone = etTel.text.toString()
        val yzm = etYzm.text.toString()
        val pwd1 = etPwd.text.toString()
        val pwd2 = etPwd2.text.toString()
        if (!CommonUtils.checkHandPhone(phone)) {
            toast("请输入有效手机号")
            return
        }
        if (TextUtils.isEmpty(pwd1)) {
            toast("请输入密码")
            return
        }
        if (TextUtils.isEmpty(pwd2)) {
            toast("请再次输入密码")
            return
        }
        if (!pwd1.equals(pwd2)) {
            toast("两次输入密码不一致")
            return
        }

        val etYqm=findViewById<EditText>(R.id.etYqm)
        if (TextUtils.isEmpty(etYqm.text.toString())) {
            toast("请输入邀请码")
            return
        }

        if (TextUtils.isEmpty(yzm)) {
            toast("请输入验证码")
            return
        }

        showLoading()
        // The arguments go in this order: phone, password, repeated password, invitation code, SMS
        // code.
        loginModel.userRegister(phone, pwd1, pwd2,  etYqm.text.toString(),yzm)
            .subscribe(object : CommObserver<RegisterBean>(this) {
                override fun doSuccess(t: RegisterBean) {
                    dismissLoading()
                    // A myID of "0" is treated as a failed registration and keeps the screen open.
                    // Any other value closes it.
                    if (t.data.myID == "0") {
                        toast("注册失败！")
                    }else{
                        toast("注册成功！")
                        finish()
                    }
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

    companion object {
        /**
         * Opens this screen from any Context through an explicit Intent with no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
