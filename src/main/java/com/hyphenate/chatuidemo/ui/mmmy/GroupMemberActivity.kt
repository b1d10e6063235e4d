/*
 * Lists the members of one group, identified by the easemob_group_id extra. It works in two modes
 * chosen by the isForAT extra. In normal mode, a tap on another member fetches that member's
 * details and opens either a friend profile or a friend search result. In mention mode, the tap
 * hands the member back to the caller as a result string and closes the screen. initData reads
 * both extras before the first load, so every request carries the same group id. Keyboard searches
 * reload the list filtered by the typed text. Taps on the logged-in user's own row are ignored in
 * both modes.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.hyphenate.chatuidemo.ui.mmmy.adapter.GroupMemberAdapter
import com.hyphenate.easeui.ui.EaseChatFragment

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_group_member.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GroupMemberBean
import sc.com.zuimeimm.bean.GroupMemberInfoBean
import sc.com.zuimeimm.bean.chat.FriendBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.util.CommonUtils

/**
 * 圈子内所有成员
 * */
class GroupMemberActivity : BaseActivity() {

    val mModel by lazy { ChatModel() }
    /**
     * Empty until initData copies it from the intent; both network calls send it as the group key.
     */
    var easemob_group_id: String = ""
    lateinit var mAdapter: GroupMemberAdapter
    /**
     * True only when the launching intent set isForAT. It switches row taps from opening a profile
     * to returning a result.
     */
    var isForAT = false

    companion object {
        @JvmStatic
        fun startActivity(context: Context, easemob_group_id: String) {
            val intent = Intent()
            intent.setClass(context, GroupMemberActivity::class.java)
            intent.putExtra("easemob_group_id", easemob_group_id)
            // This launcher always opens the plain member list; mention mode needs an intent that
            // sets isForAT to true.
            intent.putExtra("isForAT",false)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // The caller must supply this extra: a missing one yields null, which cannot be stored in
        // this non-null String property.
        easemob_group_id = intent.getStringExtra("easemob_group_id")
        isForAT = intent.getBooleanExtra("isForAT", false)

        mAdapter = GroupMemberAdapter(this)
        mRvGMember.layoutManager = LinearLayoutManager(this)
        mRvGMember.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as GroupMemberBean.GroupMember
            // Matching the logged-in user's id means the current user can never pick or inspect
            // themselves.
            val id=CommonUtils.getLoginBean().data.myID
            if(id==item.user_id){
                //自己
                return@setOnItemClickListener
            }
            if (isForAT) {
                // The result joins easemob_id and nick_name with EaseChatFragment.atMsgSplit, so
                // the receiver must split on that same separator. For example, id abc and name Amy
                // become abc, then the separator, then Amy.
                setResult(
                        Activity.RESULT_OK, Intent().putExtra(
                        "username", item.easemob_id + EaseChatFragment.atMsgSplit + item.nick_name
                )
                )
                finish()
            } else {
                getMemberInfo(item)
            }
        }
        // In mention mode, the action bar gets a title and a right button. That button returns the
        // fixed text 所有人 on both sides of the separator, keeping the same id-and-name shape as a
        // single member.
        if (isForAT) {
            mActionBar.setMiddleText("选择提醒的人")
            mActionBar.setRightText("所有人")
            mActionBar.setRightClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra(
                        "username", "所有人" + EaseChatFragment.atMsgSplit + "所有人"
                ))
                finish()
            }
        }
        // The initial unfiltered load runs once per creation here, not on every resume.
        getGroupMember("")
    }

    override fun initView() {
    }

    override fun initListener() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    ll_clean.visibility = View.GONE
                } else {
                    ll_clean.visibility = View.VISIBLE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (Build.VERSION.SDK_INT >= 3) {
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only action id 3 starts a search; other actions return false, leaving the
                    // event unconsumed.
                    if (actionId === 3) {
                        val wd = et_search.text.toString()
                        getGroupMember(wd)
                        return true
                    }
                    return false
                }
            })
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_group_member
    }

    private fun getGroupMember(wd: String) {
        showLoading()
        // The second argument is always an empty string here, and the search keyword goes in the
        // third.
        mModel.groupMemberList(easemob_group_id, "", wd).subscribe(object : CommObserver<GroupMemberBean>(this) {
            override fun doSuccess(t: GroupMemberBean) {
                dismissLoading()
                // Clearing before addAll replaces the list, so a new search never mixes with
                // earlier results.
                mAdapter.data.clear()
                mAdapter.data.addAll(t.data)
                mAdapter.notifyDataSetChanged()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }


    /**
     * 获取此人的信息
     * */
    private fun getMemberInfo(item: GroupMemberBean.GroupMember) {
        // No loading indicator is shown for this request. On success, the FriendInfo combines the
        // tapped row's id, name and picture with the easemob_id from the response.
        mModel.getGroupMemberUserInfo(easemob_group_id, item.user_id).subscribe(object : CommObserver<GroupMemberInfoBean>(this) {
            override fun doSuccess(t: GroupMemberInfoBean) {
                val info = FriendBean.FriendInfo()
                info.user_id = item.user_id
                info.easemob_id = t.data.easemob_id
                info.nick_name = item.nick_name
                info.head_pic = item.head_pic
                // Only the exact string 1 counts as a friend; any other value sends the same info
                // to the search result screen.
                if (t.data.is_my_friend.equals("1")) {//是好友
                    FriendInfoActivity.startActivity(
                            this@GroupMemberActivity,
                            info,
                            "group"
                    )
                } else {
                    //不是好友
                    SearchFriendResultActivity.startActivity(this@GroupMemberActivity, info)
                }
            }
        })
    }


}
