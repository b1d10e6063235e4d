/*
 * Entry screen for adding friends; its only behaviour is the add row, which opens
 * SearchFriendActivity. The companion starter launches it with no extras, and initView and
 * initData are empty.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import sc.com.zuimeimm.R
import sc.com.zuimeimm.base.BaseActivity

class AddFriendActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AddFriendActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.ll_add)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Starts the search screen without finishing this one, so back returns
                        // here.
                        SearchFriendActivity.startActivity(this@AddFriendActivity)
                    }
                })
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_friend
    }


}
