/*
 * Lets the user rename a group and send the new name to the server. Its flow matches the card-name
 * screen: startActivity packs the group id and current name, initData pre-fills the edit box, and
 * the action bar's right button checks the input before calling changeGroupName. The difference is
 * on success. The screen shows the server's own message, and it writes two static fields on the
 * chat fragment classes before it finishes. That state lives outside this activity and stays set
 * after the screen is destroyed.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.hyphenate.chatuidemo.ui.ChatFragment
import com.hyphenate.easeui.ui.EaseChatFragment

import kotlinx.android.synthetic.main.activity_update_group_name.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.mvp.model.ChatModel

class UpdateGroupNameActivity : BaseActivity() {

    var group_id = ""
    var group_name = ""

    companion object {
        @JvmStatic
        fun startActivity(context: Context, group_id: String, group_name: String) {
            context.startActivity(Intent().apply {
                setClass(context, UpdateGroupNameActivity::class.java)
                putExtra("group_id", group_id)
                putExtra("group_name", group_name)
            })
        }
    }

    val mModel: ChatModel by lazy { ChatModel() }

    override fun layoutId(): Int {
        return R.layout.activity_update_group_name
    }

    override fun initView() {
    }

    override fun initData() {
        group_id = intent.getStringExtra("group_id")
        group_name = intent.getStringExtra("group_name")
        et_gname.setText(group_name)
        // Puts the cursor after the existing name.
        et_gname.setSelection(et_gname.text.toString().length)
    }

    override fun initListener() {
        mActionBar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Text made only of spaces is not empty by length, so it passes this check.
                if (TextUtils.isEmpty(et_gname.text.toString()))
                    this@UpdateGroupNameActivity.toast("请输入群名称")
                else
                    changeGroupName()
            }
        })
    }

    private fun changeGroupName() {
        showLoading()
        mModel.changeGroupName(group_id, et_gname.text.toString())
            .subscribe(object : CommObserver<BaseServerBean>(this@UpdateGroupNameActivity) {
                override fun doSuccess(t: BaseServerBean) {
                    dismissLoading()
                    // Shows the server's message text instead of a fixed string.
                    toast(t.msg)
                    // This is a class-level flag on ChatFragment, set only after the server
                    // accepts the rename.
                    ChatFragment.isNeedToSendUpdateGoupInfo_GroupName = true
                    // Reads the edit box again here, so the value is whatever it holds when the
                    // reply arrives.
                    EaseChatFragment.toChatUserNickname = et_gname.text.toString()
                    finish()
                }

                override fun onErrorData(error: BaseServerBean) {
                    // The base observer handles the error first, then the loading indicator is
                    // dismissed.
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

}
