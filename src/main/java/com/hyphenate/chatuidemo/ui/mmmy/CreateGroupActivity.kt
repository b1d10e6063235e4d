/*
 * Lets the user choose friends for a new group chat and then creates that group. initData sets up
 * two lists and loads friends from ChatModel with an empty search word. Tapping a friend in the
 * lower list marks or unmarks it and adds it to or removes it from the seven-column grid of chosen
 * friends. The create button needs at least two chosen friends and sends their ids. When the
 * server replies, this screen closes and ChatActivity opens for the new group. Each request shows
 * the loading indicator, and both its success and error callbacks hide it.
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
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.chatuidemo.ui.mmmy.adapter.CreateGroup1Adapter
import com.hyphenate.chatuidemo.ui.mmmy.adapter.CreateGroup2Adapter
import kotlinx.android.synthetic.main.activity_create_group.*
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.CreateGroupBean
import sc.com.zuimeimm.bean.chat.FriendListBean
import sc.com.zuimeimm.mvp.model.ChatModel

/**
 * 创建群聊选择好友
 * **/
class CreateGroupActivity : BaseActivity() {
    override fun initView() {

    }
    /**
     * Holds the chosen friends shown in the grid; its data is the single source for the button
     * count and for the ids sent to the server.
     */
    lateinit var  mAdapter1:CreateGroup1Adapter
    lateinit var mAdapter2:CreateGroup2Adapter
    /**
     * Created on first use, so requests made after initData share one ChatModel.
     */
    val mModel:ChatModel by lazy {
        ChatModel()
    }
    override fun initData() {

        mRv1.layoutManager = GridLayoutManager(this,7)
        mAdapter1 = CreateGroup1Adapter(this)
        mRv1.adapter = mAdapter1

        mRv2.layoutManager = LinearLayoutManager(this)
        mAdapter2 = CreateGroup2Adapter(this)
        mRv2.adapter = mAdapter2
        // Each tap flips the friend's isSelect flag and keeps the grid's data in step with that
        // flag.
        mAdapter2.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val friend = mAdapter2.data[position] as FriendListBean.Friend
                if (friend.isSelect){
                    (mAdapter2.data[position] as FriendListBean.Friend).isSelect = false
                    // The friend object added earlier came from the same mAdapter2.data list, so
                    // remove finds that same object again.
                    mAdapter1.data.remove(friend)
                }else{
                    (mAdapter2.data[position] as FriendListBean.Friend).isSelect = true
                    mAdapter1.data.add(friend)
                }

                // The label counts the grid's entries; with three friends chosen it reads
                // "立即创建(3)".
                btn_create.text = "立即创建("+mAdapter1.data.size+")"

                // Both adapters are refreshed because the tap changes the grid's entries and the
                // row's selected state.
                mAdapter1.notifyDataSetChanged()
                mAdapter2.notifyDataSetChanged()

            }
        })
        getFriends("")
    }
    override fun initListener() {
        btn_create.setOnClickListener({
            // One or no chosen friend only shows a toast, and no request is sent.
            if (mAdapter1.data.size<2){
                toast("必须选择2人才能建群组")
            }else{
                createGroup()
            }
        })
    }

    private fun getFriends(wd: String){
        showLoading()
        mModel.friendsList(wd).subscribe(object : CommObserver<FriendListBean>(this) {
            override fun doSuccess(t: FriendListBean) {
                dismissLoading()
                // Clearing before addAll replaces the earlier results instead of adding to them.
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


    private fun createGroup(){
        showLoading()
        mModel.createGroup(getSelectIds()).subscribe(object : CommObserver<CreateGroupBean>(this){
            override fun doSuccess(t: CreateGroupBean) {
                dismissLoading()
                toast(t.msg)
                // This screen is closed, then the chat screen opens with the group's id, name,
                // logo and ids from the response.
                finish()
                ChatActivity.startActivity(this@CreateGroupActivity,
                    t.data.easemob_group_id,t.data.group_name,t.data.group_logo,t.data.group_id,true)
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }
        })
    }

    /**
     * Joins the chosen friends' user_id values in grid order with commas, so ids 5, 9 and 12
     * become "5,9,12".
     */
    private fun getSelectIds():String{
        val sb = StringBuilder()
        mAdapter1.data.forEach{
            if(TextUtils.isEmpty(sb.toString())){
                sb.append(it.user_id)
            }else{
                sb.append(",").append(it.user_id)
            }
        }
        return sb.toString()
    }
    override fun layoutId() = R.layout.activity_create_group
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context,CreateGroupActivity::class.java)
            context.startActivity(intent)
        }
    }
}
