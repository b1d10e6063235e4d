/*
 * Screen that only inflates activity_pin_lun_and_aite; its data, listener and view hooks are
 * empty. startActivity opens it with an explicit intent that carries no extras.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

class PinLunAndAiteActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent: Intent = Intent()
            intent.setClass(context, PinLunAndAiteActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_pin_lun_and_aite
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
    }
}
