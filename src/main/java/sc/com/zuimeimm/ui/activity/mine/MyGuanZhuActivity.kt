/*
 * Opens a screen that shows only its layout, activity_my_guanzhu, with no view setup, data loading
 * or listeners.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

/**
 * 我关注的
 */
class MyGuanZhuActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_guanzhu
    }

    companion object {
        /**
         * No extras are passed, so the screen needs no input from the caller.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyGuanZhuActivity::class.java)
            context.startActivity(intent)
        }
    }
}
