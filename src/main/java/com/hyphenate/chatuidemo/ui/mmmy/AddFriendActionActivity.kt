/*
 * Sends either a friend request or a group-join request carrying an editable message. The two
 * companion starters differ only in the isGroup extra, "0" or "1", which initData reads to retitle
 * the bar and sendApplyFriend reads to pick the ChatModel call. The message field is prefilled
 * with the logged-in user's nickname; on success the screen toasts the server message and closes,
 * and a group request also opens the group chat.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.hyphenate.chatuidemo.ui.ChatActivity

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.SCUIActionBar

class AddFriendActionActivity : BaseActivity() {
    var toId:String = ""
    /**
     * Any value other than "1" is treated as a friend request.
     */
    var isGroup:String = "0"
    val mModel: ChatModel by lazy { ChatModel() }

    companion object {
        @JvmStatic
        fun startActivity(context: Context,toId:String) {
            val intent = Intent()
            intent.setClass(context, AddFriendActionActivity::class.java)
            intent.putExtra("toId",toId)
            intent.putExtra("isGroup","0")
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForGroup(context: Context,toId:String) {
            val intent = Intent()
            intent.setClass(context, AddFriendActionActivity::class.java)
            intent.putExtra("toId",toId)
            intent.putExtra("isGroup","1")
            context.startActivity(intent)
        }
    }

    override fun initView() {

    }

    override fun initData() {
        // Both extras are always put by the companion starters; launching this screen any other
        // way leaves them unset.
        toId = intent.getStringExtra("toId")
        isGroup = intent.getStringExtra("isGroup")
        if(isGroup.equals("1")){
            findViewById<SCUIActionBar>(R.id.mActionBar).setMiddleText("申请加入群聊")
        }

        var mLoginBean = CommonUtils.getLoginBean()
        var content = findViewById<EditText>(R.id.et_content)
        // Prefills "我是" followed by the nickname, for example "我是" plus "Ann" gives "我是Ann".
        content.setText("我是" + mLoginBean.data.nick_name)
    }

    override fun initListener() {
        findViewById<SCUIActionBar>(R.id.mActionBar).setRightClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                sendApplyFriend()
            }
        })

    }

    private fun sendApplyFriend(){
        // An empty target id sends nothing and shows no loading dialog.
        if(TextUtils.isEmpty(toId)){
            return
        }
        // Each request path must dismiss this dialog on both success and error.
        showLoading()
        if(!isGroup.equals("1")){
            mModel.sendApplyFriend(toId,"1",findViewById<EditText>(R.id.et_content).text.toString())
                    .subscribe(object : CommObserver<BaseServerBean>(this){
                        // Calls the base error handling first, then hides the loading dialog.
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            toast(t.msg)
                            finish()
                        }
                    })
        }else{
            mModel.applyJoinGroup(toId,findViewById<EditText>(R.id.et_content).text.toString())
                    .subscribe(object : CommObserver<BaseServerBean>(this){
                        override fun onErrorData(error: BaseServerBean) {
                            super.onErrorData(error)
                            dismissLoading()
                        }

                        override fun doSuccess(t: BaseServerBean) {
                            dismissLoading()
                            toast(t.msg)
                            finish()
                            // Runs after finish, so the new chat screen replaces this one rather
                            // than stacking above it.
                            ChatActivity.startActivity(this@AddFriendActionActivity,toId, "","","",true)
                        }
                    })
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_friend_action
    }
}
