/*
 * Screen with a single button, shown from its companion startActivity. The button closes any
 * MMKCDetailActivity held by AppManager, opens MyCourseActivity and finishes this screen, so
 * neither the detail screen nor this one stays behind the course list.
 */
package sc.com.zuimeimm.ui.activity.jiaoYuPeiXun

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.ui.activity.mine.MyCourseActivity
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity
import sc.com.zuimeimm.util.AppManager

class BaoMingSuccessActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<Button>(R.id.btnLook).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Runs before MyCourseActivity starts, so that detail screen is already gone when
                // the list opens.
                AppManager.getAppManager().finishActivity(MMKCDetailActivity::class.java)
                MyCourseActivity.startActivity(this@BaoMingSuccessActivity)
                finish()
            }

        })
    }

    override fun layoutId() = R.layout.activity_bao_ming_success

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, BaoMingSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
}
