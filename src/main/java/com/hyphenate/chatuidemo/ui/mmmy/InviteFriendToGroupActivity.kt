/*
 * Lets the user pick friends who are not yet in a group and invite them to it. initData reads both
 * group ids from the launch intent and sets up a seven-column grid of chosen friends above a
 * vertical list of candidates. It then loads the candidates for group_id. Tapping a candidate
 * flips its isSelect flag and adds it to or removes it from the grid's data, and the button label
 * shows how many are chosen. The button sends the chosen user ids, joined by commas, together with
 * easemob_group_id, and the screen closes once the server accepts.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chatuidemo.ui.mmmy.adapter.CreateGroup1Adapter
import com.hyphenate.chatuidemo.ui.mmmy.adapter.CreateGroup2Adapter
import kotlinx.android.synthetic.main.activity_invite_friend_to_group.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.chat.FriendListBean
import sc.com.zuimeimm.mvp.model.ChatModel

/**
 * 邀请好友入群
 */
class InviteFriendToGroupActivity : BaseActivity() {

    /**
     * Holds the friends chosen so far; its data list is exactly what inviteToGroup sends through
     * getSelectIds.
     */
    lateinit var mAdapter1: CreateGroup1Adapter
    /**
     * Holds the candidate friends returned by friendNotInGroup; an item's isSelect flag marks
     * whether it currently sits in mAdapter1's data.
     */
    lateinit var mAdapter2: CreateGroup2Adapter
    val mModel by lazy { ChatModel() }
    /**
     * Used only for the invite call, while group_id is used only to fetch the candidates.
     */
    var easemob_group_id = ""
    var group_id = ""

    companion object {
        @JvmStatic
        fun startActivity(context: Context, easemob_group_id: String, group_id: String) {
            context.startActivity(Intent().apply {
                setClass(context, InviteFriendToGroupActivity::class.java)
                putExtra("easemob_group_id", easemob_group_id)
                putExtra("group_id", group_id)
            })
        }
    }


    override fun layoutId() = R.layout.activity_invite_friend_to_group

    override fun initData() {
        easemob_group_id = intent.getStringExtra("easemob_group_id")
        group_id = intent.getStringExtra("group_id")

        mRv1.layoutManager = GridLayoutManager(this, 7)
        mAdapter1 = CreateGroup1Adapter(this)
        mRv1.adapter = mAdapter1

        mRv2.layoutManager = LinearLayoutManager(this)
        mAdapter2 = CreateGroup2Adapter(this)
        mRv2.adapter = mAdapter2

        mAdapter2.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The same object is flagged and stored in mAdapter1, so remove() can find it
                // again when the item is tapped a second time.
                var item = mAdapter2.data[position] as FriendListBean.Friend
                if (item.isSelect) {
                    (mAdapter2.data[position] as FriendListBean.Friend).isSelect = false
                    mAdapter1.data.remove(item)
                } else {
                    (mAdapter2.data[position] as FriendListBean.Friend).isSelect = true
                    mAdapter1.data.add(item)
                }
                // The count comes from the selection list, e.g. two picked friends give 立即邀请(2).
                btn_create.text = "立即邀请(${mAdapter1.data.size})"
                // Both lists refresh: the grid because the selection changed, the list because a
                // check state changed.
                mAdapter1.notifyDataSetChanged()
                mAdapter2.notifyDataSetChanged()
            }
        })

        getFriends(group_id)
    }

    override fun initView() {

    }

    override fun initListener() {
        btn_create.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With nothing selected, a toast is shown and no request is sent.
                if (mAdapter1.data.size < 1) {
                    this@InviteFriendToGroupActivity.toast("请选择邀请入群的好友")
                    return
                }
                inviteToGroup()
            }
        })
    }

    private fun getFriends(group_id: String) {
        showLoading()
        mModel.friendNotInGroup(group_id).subscribe(object : CommObserver<FriendListBean>(this) {
            override fun doSuccess(t: FriendListBean) {
                dismissLoading()
                // Clear followed by addAll replaces the candidates instead of appending to them.
                mAdapter2.data.clear()
                mAdapter2.data.addAll(t.data)
                mAdapter2.notifyDataSetChanged()
            }

            // After the base error handling, only the loading indicator is dismissed; the
            // candidate list keeps its previous contents.
            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    private fun inviteToGroup() {
        showLoading()
        mModel.inviteFriendToGroup(easemob_group_id, getSelectIds()).subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                // The server message is shown and the screen closes only on success; on error the
                // screen stays open and the button can be pressed again.
                this@InviteFriendToGroupActivity.toast(t.msg)
                this@InviteFriendToGroupActivity.finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * Joins the selected user ids with commas and no trailing separator, e.g. ids 3, 8 and 12 give
     * "3,8,12".
     */
    private fun getSelectIds(): String {
        var sb = StringBuilder()
        for (item in mAdapter1.data) {
            // The buffer being empty means no id has been written yet, so the first id goes in
            // without a comma.
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(item.user_id)
            } else {
                sb.append("," + item.user_id)
            }
        }
        return sb.toString()
    }
}
