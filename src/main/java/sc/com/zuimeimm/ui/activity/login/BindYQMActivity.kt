/*
 * Lets a user enter a five-character invitation code and bind it through
 * LoginModel.requestBindYZM. The login being completed comes from the "loginBean" intent extra, or
 * from CommonUtils.getLoginBean() when the extra is missing, and is504 records which case applied.
 * The text watcher only recolours the commit button, while the click handler makes its own trimmed
 * length check before any request is sent. On success the login is saved with CommonUtils.setLogin
 * again, and MainActivity is opened only in the intent-extra case; otherwise the screen just
 * finishes.
 */
package sc.com.zuimeimm.ui.activity.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import kotlinx.android.synthetic.main.activity_login_yqm.*

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.LoginModel
import sc.com.zuimeimm.ui.activity.MainActivity
import sc.com.zuimeimm.util.ACache
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.MyDialog

class BindYQMActivity : BaseActivity() {

    var loginModel = LoginModel()
    var loginData: LoginBean? = null
    // true when opened without a LoginBean extra; the stored login is used instead
    var is504: Boolean = false
    override fun layoutId(): Int = R.layout.activity_login_yqm

    override fun initView() {
        // The cast is to LoginBean?, so a missing extra gives null instead of throwing, and that
        // null picks the stored-login branch.
        loginData = intent.getSerializableExtra("loginBean") as LoginBean?
        if (loginData == null) {
            loginData = CommonUtils.getLoginBean()
            is504 = true
        } else {
            is504 = false
            // With a bean from the intent, the login is stored first and then the "IsLogin" and
            // "LoginBean" cache entries are overwritten with "0" and an empty string.
            CommonUtils.setLogin(loginData)
            ACache.get(App.context).put("IsLogin", "0")
            ACache.get(App.context).put("LoginBean", "")
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        tvNoYQM.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var dialog = MyDialog(this@BindYQMActivity)
                dialog.setMessage("没有邀请码，你可以向朋友索要邀请码。")
                dialog.show()
                dialog.setShowOneBtnText("我知道了")
            }
        })

        tvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back always goes to MainActivity rather than to the screen below, and the
                // invitation code stays unbound.
                MainActivity.startActivity(this@BindYQMActivity)
                finish()
            }
        })
        etYQM_yq.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    var yqm = s.toString()
                    // This only changes how the button looks. For example, " ab12c " trims to 5
                    // characters and gets the selected shape, while "ab12" gets the grey one. The
                    // button stays clickable either way.
                    if (yqm.trim().length == 5) {
                        btnCommit.setBackgroundResource(R.drawable.shape_commbtn_select)
                    } else {
                        btnCommit.setBackgroundResource(R.drawable.shape_round_btn_gray)
                    }
                } catch (e: Exception) {
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        btnCommit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var yqm = etYQM_yq.getText().toString()
                yqm = yqm.trim()
                // This check is the real gate: it trims again, so six characters or an all-space
                // entry is refused with a toast and no request is sent.
                if (TextUtils.isEmpty(yqm) || yqm.length != 5) {
                    toast("请输入5位邀请码")
                    return
                }
                // The loading indicator shown here is dismissed in both doSuccess and onErrorData,
                // so both outcomes have to keep their dismissLoading calls.
                showLoading()
                loginModel.requestBindYZM(yqm)
                    .subscribe(object : CommObserver<BaseServerBean>(this@BindYQMActivity) {
                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            CommonUtils.setLogin(loginData)
                            // When is504 is true, finishing shows whatever activity is underneath
                            // instead of starting MainActivity.
                            if (!is504) {
                                MainActivity.startActivity(this@BindYQMActivity)
                            }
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

    override fun onResume() {
        super.onResume()
        setNoStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The "phone" and "yzm" extras are written, but initView reads only "loginBean". A null
         * loginBean makes the screen fall back to the stored login.
         */
        fun startActivity(context: Context, phone: String, yzm: String, loginBean: LoginBean?) {
            val intent = Intent()
            intent.setClass(context, BindYQMActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("yzm", yzm)
            intent.putExtra("loginBean", loginBean)
            context.startActivity(intent)
        }
    }

}
