/*
 * Lets the user edit their display name within one group and send the change to the server. The
 * static startActivity puts the group id, user id and current name into the intent, and initData
 * reads them back under the same keys and pre-fills the edit box. The action bar's right button
 * checks for empty input and then calls changeCardName. That call shows a loading indicator, sends
 * the new name through ChatModel, and closes the screen on success.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import kotlinx.android.synthetic.main.activity_update_card.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.mvp.model.ChatModel

class UpdateCardActivity : BaseActivity() {

    var group_id = ""
    var user_id = ""
    var card_name = ""

    companion object {
        @JvmStatic
        fun startActivity(context: Context, group_id: String, user_id: String, card_name: String) {
            context.startActivity(Intent().apply {
                setClass(context, UpdateCardActivity::class.java)
                putExtra("group_id", group_id)
                putExtra("user_id", user_id)
                putExtra("card_name", card_name)
            })
        }
    }

    val mModel: ChatModel by lazy { ChatModel() }

    override fun layoutId(): Int {
        return R.layout.activity_update_card
    }

    override fun initView() {
    }

    override fun initData() {
        // These keys must match the ones written by startActivity, or the extras are not found.
        group_id = intent.getStringExtra("group_id")
        user_id = intent.getStringExtra("user_id")
        card_name = intent.getStringExtra("card_name")
        et_gname.setText(card_name)
        // Moves the cursor to the end of the pre-filled name so typing appends to it.
        et_gname.setSelection(et_gname.text.toString().length)
    }

    override fun initListener() {
        mActionBar.setRightClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // isEmpty only rejects zero-length text, so a name of just spaces is still sent.
                if(TextUtils.isEmpty(et_gname.text.toString()))
                    this@UpdateCardActivity.toast("请输入群昵称")
                else
                    changeCardName()
            }
        })
    }

    private fun changeCardName(){
        // Every loading indicator shown here is dismissed in either doSuccess or onErrorData.
        showLoading()
        mModel.changeCard(group_id,user_id,et_gname.text.toString())
            .subscribe(object : CommObserver<BaseServerBean>(this@UpdateCardActivity){
                override fun doSuccess(t: BaseServerBean) {
                    dismissLoading()
                    toast("修改成功")
                    // No result is passed back to the caller.
                    finish()
                }

                override fun onErrorData(error: BaseServerBean) {
                    // dismissLoading runs after the base error handling, so the indicator clears
                    // on server errors too.
                    super.onErrorData(error)
                    dismissLoading()
                }
            })
    }

}
