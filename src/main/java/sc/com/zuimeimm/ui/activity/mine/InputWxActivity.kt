/*
 * Shows the activity_input_wx layout with no data or view setup of its own; the only wiring is the
 * action bar's left button, which closes the screen, and callers open it through the companion's
 * startActivity.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.view.View
import kotlinx.android.synthetic.main.activity_input_wx.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

class InputWxActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_input_wx

    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, InputWxActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

}
