/*
 * Binds a phone number to a WeChat login and then registers the account. initData passes the
 * intent extras to getUserInfo, which loads the WeChat profile into the nickname, headimgurl and
 * sex fields and shows the avatar and name. The confirm button checks the phone number and code,
 * then calls downWxHead, upFileTo7ny and finally mainModel.wxRegister, each started from the
 * previous step's callback. The code button and sendYZMSuccess share timeCounts and handler to run
 * a resend countdown.
 */
package sc.com.zuimeimm.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.bumptech.glide.Glide
import com.qiniu.android.storage.UpCompletionHandler

import java.io.IOException

import kotlinx.android.synthetic.main.activity_bind_phone.*

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.bean.QiNiuTokenBean
import sc.com.zuimeimm.mvp.model.LoginModel
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.util.CommonUtils

class BindPhoneActivity : BaseActivity() {

    companion object {
        /**
         * Puts the three strings under the same keys that initData reads back, so the keys must
         * match in both places.
         */
        fun startActivity(context: Context, wx_token: String, wx_opeanid: String, wx_id: String) {
            val intent = Intent()
            intent.setClass(context, BindPhoneActivity::class.java)
            intent.putExtra("wx_token", wx_token)
            intent.putExtra("wx_opeanid", wx_opeanid)
            intent.putExtra("wx_id", wx_id)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_bind_phone
    }

    /**
     * Set in initData and used only when wxRegister is called at the end of the chain.
     */
    var wx_id: String = ""
    override fun initView() {
    }

    override fun onResume() {
        super.onResume()
        setNoStatusBar()
    }

    override fun initData() {
        val wx_token = intent.getStringExtra("wx_token")
        val wx_opeanid = intent.getStringExtra("wx_opeanid")
        wx_id = intent.getStringExtra("wx_id")
        // The profile request starts as soon as the screen loads, so nickname, headimgurl and sex
        // are filled before the user can confirm.
        getUserInfo(wx_token, wx_opeanid)
    }

    override fun initListener() {
        tvYZM.setOnClickListener {
            // A value of 60 means no countdown is running, so taps during a countdown do nothing.
            if (timeCounts == 60)
                getYZM()
        }

        btnConfirm.setOnClickListener {
            var tel = etTel.text.toString()
            if (!CommonUtils.checkHandPhone(tel)) {
                toast("请输入有效手机号")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(etYZM.text.toString())) {
                toast("请输入验证码")
                return@setOnClickListener
            }
            // Confirming uses headimgurl from getUserInfo; if that request has not finished, the
            // field is still empty.
            downWxHead(headimgurl)
        }
    }

    var loginModel = LoginModel()
    /**
     * Holds the seconds left on the resend countdown, with 60 meaning idle.
     */
    var timeCounts = 60

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }
    //获取验证码
    fun getYZM() {
        var tel = etTel.text.toString()
        if (!CommonUtils.checkHandPhone(tel)) {
            toast("请输入有效手机号")
            return
        }
        showLoading()
        // The countdown starts only after the server accepts the SMS request; on an error, only
        // the loading dialog is dismissed.
        loginModel.getSMS(tel).subscribe(object : CommObserver<BaseServerBean>(this) {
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
     * Shows the current count, lowers it by one and schedules itself again one second later.
     * Starting from 60, the labels run 60s down to 0s. The next tick sees -1, resets the count to
     * 60 and restores the original label and color, so one countdown lasts 61 ticks.
     */
    fun sendYZMSuccess() {
        tvYZM.text = "${timeCounts}s后重发"
        tvYZM.setTextColor(resources.getColor(R.color.gray_yzm))
        timeCounts--
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (timeCounts >= 0) {
                    sendYZMSuccess()
                } else {
                    timeCounts = 60
                    tvYZM.text = "获取验证码"
                    tvYZM.setTextColor(resources.getColor(R.color.colorPrimary))
                }

            }

        }, 1000)
    }

    /**
     * Builds the userinfo URL from the access token and openid, then fetches it on an OkHttp
     * background thread.
     */
    fun getUserInfo(token: String, openId: String) {
        showLoading()
        val loginWxUrl = StringBuffer().append(RetrofitManager.serverUrl("https://api.weixin.qq.com/")).append("sns/userinfo")
                .append("?access_token=").append(token)
                .append("&openid=").append(openId)

        OkHttpClient().newCall(Request.Builder().url(loginWxUrl.toString()).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    dismissLoading()
                    toast("微信登录失败")
                    finish()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                var responseInfo = response.body()?.string()
                Log.i("BindPhone", responseInfo)
                // All view changes and the finish() call are moved back to the UI thread.
                runOnUiThread {
                    dismissLoading()
                    try {
                        var json = JSONObject(responseInfo)
                        // If nickname, headimgurl or sex is missing, getString throws. The catch
                        // block then shows a failure toast and closes the screen, just like a
                        // network failure.
                        nickname = json.getString("nickname")
                        headimgurl = json.getString("headimgurl")
                        sex = json.getString("sex")

                        Glide.with(this@BindPhoneActivity).load(headimgurl).into(ivHeader)
                        tvName.text = "亲爱的 $nickname"
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast("微信登录失败")
                        finish()
                    }
                }
            }
        })
    }

    var nickname = ""
    var headimgurl = ""
    var sex = ""
    /**
     * Downloads the raw avatar bytes and passes them to upFileTo7ny. A null body dismisses the
     * loading dialog and stops the chain without any message.
     */
    fun downWxHead(wxHeadUrl: String) {
        showLoading()
        OkHttpClient().newCall(Request.Builder().url(wxHeadUrl.toString()).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    dismissLoading()
                    toast("微信登录失败")
                    finish()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val responseInfo = response.body()?.bytes()
                runOnUiThread {
                    dismissLoading()

                    if (responseInfo != null) {
                        upFileTo7ny(responseInfo)
                    }
                }
            }
        })
    }

    var mainModel = MainModel()
    /**
     * Gets an upload token from mainModel, uploads the bytes with the app's Qiniu upload manager,
     * then registers the user with the resulting image URL.
     */
    fun upFileTo7ny(upHeadFile: ByteArray) {
        showLoading()
        mainModel.get7NYtoken("").subscribe(object : CommObserver<QiNiuTokenBean>(this) {
            override fun doSuccess(tokenBean: QiNiuTokenBean) {
                dismissLoading()
                try {
                    // An empty token skips the upload without any message.
                    if (!TextUtils.isEmpty(tokenBean.data.token)) {
                        showLoading()
                        // The millisecond timestamp keeps upload keys apart between attempts.
                        val fileName = "android_headimgurl__" + System.currentTimeMillis() + ".png"
                        App.context.uploadManager.put(upHeadFile, fileName, tokenBean.data.token, UpCompletionHandler { key, info, response ->
                            dismissLoading()
                            if (info?.isOK!!) {
                                // The public avatar URL is built from the key that the upload
                                // callback returns.
                                val headImg = "https://images.example/$key"
                                showLoading()
                                // Any value other than "1" is sent as "2", for example "0" becomes
                                // "2".
                                if ("1" != sex) sex = "2"
                                // The phone and code are read from the fields again at this point,
                                // so edits made during the upload are the ones that get sent.
                                mainModel.wxRegister(wx_id, nickname, sex, headImg, etTel.text.toString(), etYZM.text.toString())
                                        .subscribe(object : CommObserver<LoginBean>(this@BindPhoneActivity) {
                                            override fun doSuccess(t: LoginBean) {
                                                dismissLoading()
                                                // When is_need_bind is 1, the result goes to
                                                // BindYQMActivity and this screen closes. Otherwise,
                                                // the login is saved and the main screen opens, and
                                                // this screen stays on the back stack.
                                                if (t.data.is_need_bind == 1) {
                                                    BindYQMActivity.startActivity(this@BindPhoneActivity, "", "", t)
                                                    finish()
                                                } else {
                                                    CommonUtils.setLogin(t)
                                                    MainActivity.startActivity(this@BindPhoneActivity)
                                                }
                                            }

                                            override fun onErrorData(error: BaseServerBean) {
                                                super.onErrorData(error)
                                                dismissLoading()
                                            }

                                        })
                            } else {
                                toast("上传失败")
                            }
                        }, null)
                    }

                } catch (e: Exception) {
                }
            }

            // A failed token request ends the flow and closes the screen.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
                toast(" 微信登录失败")
                finish()
            }

        })
    }
}
