/*
 * Binds each friend to an address-book row with nickname and circular avatar; the list starts
 * empty, so rows appear only after the caller supplies data.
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
 * 我的通讯录
 */
class AddressBookAdapter(context: Context) : BaseQuickAdapter<FriendListBean.Friend, BaseViewHolder>(R.layout.item_address_book, ArrayList()) {
    var context = context
    /**
     * The same default avatar shows while loading and if the load fails.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: FriendListBean.Friend) {
        if (helper != null) {
            helper.setText(R.id.name,item.nick_name)
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            // Glide loads head_pic into the avatar view using the adapter's context.
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
        }
    }

}
