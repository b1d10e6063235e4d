/*
 * Binds group members to delete-members rows that show only a circular avatar, with no name or
 * checkbox. The list starts empty until data is supplied.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GroupMemberBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 删除群成员该群成员_不可选择
 */
class DeleteGroupMember1Adapter(context: Context) : BaseQuickAdapter<GroupMemberBean.GroupMember, BaseViewHolder>(R.layout.item_delete_group_member1, ArrayList()) {
    var context = context
    /**
     * One default avatar covers both the loading and the failed-load state.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: GroupMemberBean.GroupMember) {
        if (helper != null) {
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            // The avatar image comes from the member's head_pic via Glide.
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
        }
    }

}
