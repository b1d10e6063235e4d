package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.view.View
import kotlinx.android.synthetic.main.activity_setting.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

/**
 * 设置页面：意见反馈；退出登录（清除本地登录后进入登录页）。未登录时可以打开，但不显示退出按钮。
 */
class SettingActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
    }

    override fun initData() {
        btnLoginOut.visibility = if (CommonUtils.getIsLogin()) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        fb_yjfk.setOnClickListener {
            AdviceFeedbackActivity.startActivity(this@SettingActivity)
        }
        btnLoginOut.setOnClickListener {
            CommonUtils.exitLogin()
            LoginActivity.startActivity(this@SettingActivity)
            finish()
        }
    }
}
