/*
 * Lets the logged-in user set a payment password. It reads the phone number from the stored login
 * bean, asks LoginModel to send an SMS code, and runs a one-second countdown on the code button.
 * It then submits the code and the password through getSetPayPwd. timeCounts is shared by the
 * button's click check and the countdown: a value of 60 means no countdown is running.
 */
package sc.com.zuimeimm.ui.activity.pay

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import kotlinx.android.synthetic.main.activity_set_pay_pwd.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.mvp.model.LoginModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

class SetPayPwdActivity : BaseActivity() {
    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_set_pay_pwd
    }

    lateinit var telStr: String
    override fun initData() {
        try {
            var bean = CommonUtils.getLoginBean()
            telStr = bean.data.user_mobile
            tvPhone.setText(telStr)
        } catch (e: Exception) {
            // Any exception while reading the login bean or its mobile sends the user to the login
            // screen, and telStr is then left unassigned.
            LoginActivity.startActivity(this)
        }
    }

    override fun initListener() {
        tvYZM.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Clicks are ignored while a countdown is running, because the count is below 60
                // until the countdown resets it.
                if (timeCounts == 60) {
                    getYZM()
                }
            }

        })
        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var yzm = etYZM.text.toString()
                if (TextUtils.isEmpty(yzm)) {
                    toast("请输入验证码")
                    return
                }

                var payPwd = etPayPwd.text.toString()
                if (TextUtils.isEmpty(payPwd)) {
                    toast("请输入支付密码")
                    return
                }

                var bean = CommonUtils.getLoginBean()
                var userId = bean.data.myID

                showLoading()
                // The same payPwd is sent in two argument positions, with an empty string last.
                // The entered code and the stored phone go with it.
                loginModel.getSetPayPwd(userId, telStr, yzm, payPwd, payPwd, "")
                    .subscribe(object : CommObserver<BaseServerBean>(this@SetPayPwdActivity) {
                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            toast(t.msg)
                            finish()
                        }

                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }
                    })
            }

        })
    }

    /**
     * Counts down from 60, dropping by one each second in sendYZMSuccess, and is reset to 60 once
     * it goes below zero.
     */
    var timeCounts = 60
    /**
     * Handles no messages and serves only to schedule the countdown runnables through postDelayed
     * on the thread that created it.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }

    /**
     * Traced from 60, the first call shows "60s" and sets the count to 59. Each tick one second
     * later redisplays and decrements while the count is at least 0, so the button shows 60 down
     * to 0. When the count reaches -1, the next tick resets it to 60 and restores the label and
     * color.
     */
    fun sendYZMSuccess() {
        tvYZM.setText(timeCounts.toString() + "s后重发")
        tvYZM.setTextColor(resources.getColor(R.color.gray_yzm))
        timeCounts--
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (timeCounts >= 0) {
                    sendYZMSuccess()
                } else {
                    timeCounts = 60
                    tvYZM.setText("获取验证码")
                    tvYZM.setTextColor(resources.getColor(R.color.colorPrimary))
                }
            }

        }, 1000)
    }

    var loginModel = LoginModel()
    fun getYZM() {
        showLoading()
        // The countdown starts only after the server reports the SMS sent. On error the count
        // stays at 60, so the button can be tapped again.
        loginModel.getSMS(telStr).subscribe(object : CommObserver<BaseServerBean>(this) {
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

    companion object {
        /**
         * Passes no extras, because the screen reads the phone number and user id from the login
         * bean itself.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, SetPayPwdActivity::class.java)
            context.startActivity(intent)
        }
    }
}
