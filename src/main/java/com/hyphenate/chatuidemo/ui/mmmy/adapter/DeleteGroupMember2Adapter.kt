/*
 * Binds group members to selectable rows with nickname, avatar and a checkbox mirroring isSelect.
 * The checkbox is hidden on the row whose user_id equals the logged-in user's myID, so users
 * cannot select themselves. The login record is read once, when the adapter is built.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GroupMemberBean
import sc.com.zuimeimm.util.CommonUtils
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 删除群成员的 群成员_可选择
 */
class DeleteGroupMember2Adapter(context: Context) : BaseQuickAdapter<GroupMemberBean.GroupMember, BaseViewHolder>(R.layout.item_delete_group_member2, ArrayList()) {
    var context = context
    /**
     * Captured at construction, so this adapter does not see a later login change.
     */
    val login = CommonUtils.getLoginBean()
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)

    override fun convert(helper: BaseViewHolder?, item: GroupMemberBean.GroupMember) {
        if (helper != null) {
            helper.setText(R.id.name,item.nick_name)
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            val checkbox = helper.getView<CheckBox>(R.id.checkbox)
            checkbox.isChecked = item.isSelect
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
            val data = login.data
            // 自己不可被选中删除
            if (data.myID==item.user_id){
                checkbox.setVisibility(View.GONE)
            }else{
                // Visibility must be reset explicitly, because a recycled row that last showed the
                // user's own entry would otherwise stay hidden.
                checkbox.setVisibility(View.VISIBLE)
            }
        }
    }

}
