package sc.com.zuimeimm.ui.activity.newUpLevel

import android.view.View
import kotlinx.android.synthetic.main.activity_up_level_introduce.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.login.LoginActivity
import sc.com.zuimeimm.util.CommonUtils

/**
 * 升级介绍页面（VipOpenNewActivity.startActivity打开的就是本页）："去升级"进入我的等级（MyLevelActivity），未登录先登录
 */
class UpLevelIntroduceActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_up_level_introduce
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
        btnUpLevel.setOnClickListener {
            if (!CommonUtils.getIsLogin()) {
                LoginActivity.startActivity(this@UpLevelIntroduceActivity)
                return@setOnClickListener
            }
            MyLevelActivity.startActivity(this@UpLevelIntroduceActivity)
        }
    }
}
