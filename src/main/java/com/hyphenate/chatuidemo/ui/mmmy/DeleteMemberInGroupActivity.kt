/*
 * Lists a group's members and lets the user pick some of them to remove, then sends the removal
 * request. initData reads the group id, fills a vertical list of every member (mAdapter2) from the
 * server, and sets up a 7-column grid of picked members (mAdapter1). Tapping a row in the full
 * list flips its isSelect flag and adds it to or removes it from the grid, so the two lists stay
 * matched. The button joins the picked ids into one string, sends them, and closes the screen only
 * when the request succeeds.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.hyphenate.chatuidemo.ui.mmmy.adapter.DeleteGroupMember1Adapter
import com.hyphenate.chatuidemo.ui.mmmy.adapter.DeleteGroupMember2Adapter
import kotlinx.android.synthetic.main.activity_delete_member_in_group.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.GroupMemberBean
import sc.com.zuimeimm.mvp.model.ChatModel
import sc.com.zuimeimm.util.CommonUtils

/**
 * 删除群里的人
 */
class DeleteMemberInGroupActivity : BaseActivity() {

    val mModel by lazy {
        ChatModel()
    }
    var easemob_group_id = ""
    override fun initView() {
    }


    override fun layoutId(): Int = R.layout.activity_delete_member_in_group
    override fun initData() {
        // The non-null assertion throws if the extra is absent; startActivity below always puts
        // it.
        easemob_group_id = intent.getStringExtra("easemob_group_id")!!
        mRv1.layoutManager = GridLayoutManager(this, 7)
        mAdapter1 = DeleteGroupMember1Adapter(this)
        mRv1.adapter = mAdapter1

        mRv2.layoutManager = LinearLayoutManager(this)
        mAdapter2 = DeleteGroupMember2Adapter(this)
        mRv2.adapter = mAdapter2
        // The same object taken from mAdapter2.data is what gets added to mAdapter1, so the later
        // remove finds it again.
        mAdapter2.setOnItemClickListener { adapter, view, position ->
            var info = mAdapter2.data[position] as GroupMemberBean.GroupMember
            var loginBean = CommonUtils.getLoginBean()
            // the current user cannot select himself
            if (loginBean.data.myID == info.user_id)
                return@setOnItemClickListener
            if (info.isSelect) {
                (mAdapter2.data[position] as GroupMemberBean.GroupMember).isSelect = false
                mAdapter1.data.remove(info)
            } else {
                (mAdapter2.data[position] as GroupMemberBean.GroupMember).isSelect = true
                mAdapter1.data.add(info)

            }
            // The count follows the picked list, e.g. picking three members shows "完成(3)".
            btn_create.text = "完成(${mAdapter1.data.size})"
            mAdapter1.notifyDataSetChanged()
            mAdapter2.notifyDataSetChanged()
        }
        // An empty search word is passed for the first load.
        getGroupMember("")

    }

    lateinit var mAdapter1: DeleteGroupMember1Adapter
    lateinit var mAdapter2: DeleteGroupMember2Adapter
    override fun initListener() {
        btn_create.setOnClickListener {
            // With nothing picked, no request is sent.
            if (mAdapter1.data.size < 1) {
                toast("请选择邀请入群的好友")
                return@setOnClickListener
            }
            deleteGroupMember()
        }
    }


    /**
     * 获取群成员
     */
    private fun getGroupMember(wd: String) {
        showLoading()
        mModel.groupMemberList(easemob_group_id, "", wd).subscribe(object : CommObserver<GroupMemberBean>(this) {
            override fun doSuccess(t: GroupMemberBean) {
                dismissLoading()
                // Each successful load replaces the whole list rather than appending to it.
                mAdapter2.data.clear()
                mAdapter2.data.addAll(t.data)
                mAdapter2.notifyDataSetChanged()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * 删除群成员
     */
    private fun deleteGroupMember() {
        showLoading()
        mModel.deleteMemberInGroup(easemob_group_id, getSelectIds()).subscribe(object : CommObserver<BaseServerBean>(this) {
            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                toast(t.msg)
                // The screen closes only on success; on error it stays open with the selection
                // kept.
                finish()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * Joins the user_id of each picked member with commas and no trailing comma, e.g. ids 12, 34,
     * 56 give "12,34,56"; an empty selection gives "", which the button check prevents from being
     * sent.
     */
    private fun getSelectIds(): String {
        val sb = StringBuilder()
        for (item in mAdapter1.data) {
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(item.user_id)
            } else {
                sb.append(",").append(item.user_id)
            }
        }
        return sb.toString()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, easemob_group_id: String) {
            val intent = Intent()
            intent.setClass(context, DeleteMemberInGroupActivity::class.java)
            intent.putExtra("easemob_group_id", easemob_group_id)
            context.startActivity(intent)
        }
    }
}
