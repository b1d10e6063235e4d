/*
 * Lets a logged-in user apply through applyZhuBo. Each time the screen resumes, it shows the
 * stored nickname and avatar and fetches the user index to display the real-name status. The
 * fetched bean is kept in curUserIndexBean, which the agreement checkbox reads to decide whether
 * the submit button is enabled. Submitting sends the swShop switch state and, on success, replaces
 * this screen with ApplingZhuboActivity.
 */
package sc.com.zuimeimm.ui.activity.zhibo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView

import com.bumptech.glide.Glide

import kotlin.jvm.JvmStatic

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.UserIndexBean
import sc.com.zuimeimm.mvp.model.MainModel
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.ui.activity.mine.RealNameCheckActivity
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.circleimageview.CircleImageView

class ApplyZhuBoActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_apply_zhu_bo

    /**
     * Null until the first userIndex call succeeds; the checkbox listener treats null as not
     * eligible and disables submission.
     */
    var curUserIndexBean: UserIndexBean? = null

    var mainModel = MainModel()

    /**
     * Runs on every return to the foreground, so the status is refreshed after coming back from
     * RealNameCheckActivity.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvToFinish).setOnClickListener {
            RealNameCheckActivity.startActivity(this@ApplyZhuBoActivity)
        }
        val btn_finish = findViewById<Button>(R.id.btn_finish)
        btn_finish.setOnClickListener {
            showLoading()
            val switch_plan = this@ApplyZhuBoActivity.findViewById<Switch>(R.id.swShop)
            // Sent as a string flag: "1" when swShop is on, "0" when it is off.
            var isF = "0"
            if (switch_plan.isChecked) {
                isF = "1"
            }
            mainModel.applyZhuBo(isF)
                    .subscribe(object : CommObserver<BaseServerBean>(this@ApplyZhuBoActivity) {
                        override fun doSuccess(tokenBean: BaseServerBean) {
                            dismissLoading()
                            // The screen is finished before ApplingZhuboActivity opens, so going
                            // back from the new screen does not land here.
                            finish()
                            ApplingZhuboActivity.startActivity(this@ApplyZhuBoActivity)
                        }

                        override fun onError(e: Throwable) {
                            // Loading is also dismissed on error, after the base observer's own
                            // error handling, so the spinner does not stay up.
                            super.onError(e)
                            dismissLoading()
                        }
                    })
        }

        val cb_XY = this@ApplyZhuBoActivity.findViewById<CheckBox>(R.id.cb_XY)
        // Checking the box enables submit only when user info is loaded and simple_auth is "1" or
        // "2". For example, simple_auth "2" with the box checked enables the button, while
        // unchecking the box always disables it.
        cb_XY.setOnCheckedChangeListener { checkBox, b ->
            if (b) {
                if (curUserIndexBean != null) {
                    // Only verified or in-review users may apply; otherwise the button is left as it is
                    if ("1" == curUserIndexBean?.data?.simple_auth || "2" == curUserIndexBean?.data?.simple_auth) {
                        btn_finish.isEnabled = true
                    }
                } else {
                    btn_finish.isEnabled = false
                }
            } else {
                btn_finish.isEnabled = false
            }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }


    /**
     * Created on first use inside getUserInfo, after the login check passes.
     */
    val mModel: MineInfoModel by lazy {
        MineInfoModel()
    }

    private fun getUserInfo() {
        // Without a login nothing is loaded: the login screen is opened and this screen is left
        // unchanged.
        if (!CommonUtils.getIsLogin()) {
            LoginActivity.startActivity(this)
            return
        }
        val loginBean = CommonUtils.getLoginBean()
        findViewById<TextView>(R.id.tvName).setText(loginBean.data.nick_name)
        Glide.with(this).load(loginBean.data.head_pic).into(findViewById<CircleImageView>(R.id.ivHeader))

        val activity = this
        showLoading()
        // Both ID values are forced with !!, so a missing myID or appTruePass throws before any
        // request is made.
        mModel.userIndex(loginBean.data?.myID!!, loginBean.data?.appTruePass!!)
                .subscribe(object : CommObserver<UserIndexBean>(activity) {
            override fun doSuccess(t: UserIndexBean) {
                dismissLoading()
                curUserIndexBean = t
                // simple_auth selects the view state. "1" or "2" shows tvHadFinished with its
                // status text and hides tvToFinish; any other value, including missing data, shows
                // tvToFinish so the user can start verification.
                if (curUserIndexBean != null) {
                    //审核中 = 2，已认证 = 1
                    if ("1" == curUserIndexBean?.data?.simple_auth) {
                        findViewById<TextView>(R.id.tvHadFinished).text = "认证成功"
                        this@ApplyZhuBoActivity.findViewById<TextView>(R.id.tvHadFinished).visibility = View.VISIBLE
                        this@ApplyZhuBoActivity.findViewById<TextView>(R.id.tvToFinish).visibility = View.GONE
                    } else if ("2" == curUserIndexBean?.data?.simple_auth) {
                        findViewById<TextView>(R.id.tvHadFinished).text = "审核中"
                        this@ApplyZhuBoActivity.findViewById<TextView>(R.id.tvHadFinished).visibility = View.VISIBLE
                        this@ApplyZhuBoActivity.findViewById<TextView>(R.id.tvToFinish).visibility = View.GONE
                    } else {
                        this@ApplyZhuBoActivity.findViewById<TextView>(R.id.tvHadFinished).visibility = View.GONE
                        this@ApplyZhuBoActivity.findViewById<TextView>(R.id.tvToFinish).visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissLoading()
            }
        })

    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ApplyZhuBoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
