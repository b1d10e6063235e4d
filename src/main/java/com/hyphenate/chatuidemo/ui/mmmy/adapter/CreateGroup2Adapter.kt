/*
 * Binds friends to selectable create-group rows showing nickname, circular avatar and a checkbox
 * whose state comes from the item's isSelect flag. The list starts empty until the caller supplies
 * data.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context
import android.widget.CheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.chat.FriendListBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 创建群的联系人
 */
class CreateGroup2Adapter(context: Context) : BaseQuickAdapter<FriendListBean.Friend, BaseViewHolder>(R.layout.item_create_group2, ArrayList()) {
    var context = context
    /**
     * Default avatar for both loading and failed loads.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: FriendListBean.Friend) {
        if (helper != null) {
            helper.setText(R.id.name,item.nick_name)
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            val checkbox = helper.getView<CheckBox>(R.id.checkbox)
            // Set on every bind because recycled rows keep the previous item's check state; to
            // change it, update isSelect and rebind the row.
            checkbox.isChecked = item.isSelect
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
        }
    }

}
