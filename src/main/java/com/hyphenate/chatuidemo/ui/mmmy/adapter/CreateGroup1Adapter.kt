/*
 * Binds each friend to a create-group row that shows only the circular avatar, with no name text;
 * the list starts empty until data is supplied.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.chat.FriendListBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 创建群列表
 */
class CreateGroup1Adapter(context: Context) : BaseQuickAdapter<FriendListBean.Friend, BaseViewHolder>(R.layout.item_create_group1, ArrayList()) {
    var context = context
    /**
     * A single default avatar drawable is used both while loading and on a failed load.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: FriendListBean.Friend) {
        if (helper != null) {
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            // Glide loads head_pic using the context passed to the constructor.
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
        }
    }

}
