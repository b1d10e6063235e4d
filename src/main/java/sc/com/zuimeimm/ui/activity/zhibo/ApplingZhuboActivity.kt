/*
 * Shows the activity_appling_zhubo layout with no listeners, views or data of its own, and is
 * opened through the static startActivity helper.
 */
package sc.com.zuimeimm.ui.activity.zhibo

import android.content.Context
import android.content.Intent

import kotlin.jvm.JvmStatic

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

class ApplingZhuboActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_appling_zhubo

    override fun initListener() {
    }

    override fun initView() {
    }

    override fun initData() {
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            // Builds an explicit intent that names this class, then launches it from whatever
            // context the caller passes in.
            val intent = Intent()
            intent.setClass(context, ApplingZhuboActivity::class.java)
            context.startActivity(intent)
        }
    }
}
