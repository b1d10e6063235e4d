/*
 * Shows the activity_my_testinfo layout with no listeners, views or data loading of its own. The
 * companion startActivity opens it from any Context without extras.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

class MyTestInfoActivity : BaseActivity(){
    override fun layoutId(): Int {
        return R.layout.activity_my_testinfo
    }

    override fun initListener() {

    }

    override fun initView() {

    }

    override fun initData() {

    }
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyTestInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
