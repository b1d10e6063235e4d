/*
 * Binds each group member to a row with nickname and circular avatar using the item_group_member_2
 * layout; the list starts empty until data is supplied.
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
 * 群成员
 */
class GroupMemberAdapter(context: Context) : BaseQuickAdapter<GroupMemberBean.GroupMember, BaseViewHolder>(R.layout.item_group_member_2, ArrayList()) {
    var context = context
    /**
     * Shared options show the default avatar during loading and after a failed load.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: GroupMemberBean.GroupMember) {
        if (helper != null) {
            helper.setText(R.id.name,item.nick_name)
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            // Glide requests head_pic with the constructor's context on each bind.
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
        }
    }

}
