/*
 * Runs a password reset form. The code button checks the phone and requests an SMS through
 * LoginModel, and on success a one-second countdown on the button blocks further requests until it
 * ends. The submit button checks the phone, both passwords and the SMS code, then calls
 * resetPassword. On any successful response it shows the server's message and closes. timeCounts
 * is shared between the click listener and the countdown.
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
import sc.com.zuimeimm.mvp.model.LoginModel
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.button.QMUIRoundButton

class ResetPwdActivity : BaseActivity() {
    /**
     * 60 means no countdown is running. The code button only requests while the value is 60, and
     * the countdown leaves it at once and restores it at the end.
     */
    var timeCounts = 60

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

    override fun layoutId(): Int = R.layout.activity_reset_pwd

    override fun initListener() {
        findViewById<TextView>(R.id.btnGetCode).setOnClickListener {
            if (timeCounts == 60) {
                getYZM()
            }
        }

        findViewById<QMUIRoundButton>(R.id.btn_register).setOnClickListener {
            toResetPwd()
        }
    }

    /**
     * An invalid number only shows a toast. The countdown begins only after a successful send, so
     * on error data the button stays usable.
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
     * Shows the count, decrements it and reposts itself after 1000 ms. The label goes 60s, 59s …
     * 0s. The tick after that sees -1, resets timeCounts to 60 and restores the label.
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
     * Checks run in this order: phone, password, repeated password, match, SMS code. No invitation
     * code is asked for here. The first failed check toasts and returns before any request.
     */
    fun toResetPwd() {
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

        if (TextUtils.isEmpty(yzm)) {
            toast("请输入验证码")
            return
        }

        showLoading()
        // The arguments go in this order: phone, password, repeated password, SMS code.
        loginModel.resetPassword(phone,pwd1,pwd2,yzm)
            .subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                // The success body is not inspected further. Whatever message the server returns
                // is shown, and the screen closes.
                toast(t.msg)
                finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    companion object {
        /**
         * Opens this screen from any Context through an explicit Intent carrying no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ResetPwdActivity::class.java)
            context.startActivity(intent)
        }
    }
}
