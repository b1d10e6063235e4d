/*
 * Binds each group to a row showing the group name and its logo in a circular image view; the list
 * starts empty until data is supplied.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GroupBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 群组列表
 */
class GroupListAdapter(context: Context) : BaseQuickAdapter<GroupBean.GroupInfo, BaseViewHolder>(R.layout.item_group_list, ArrayList()) {
    var context = context
    /**
     * The default avatar drawable stands in while loading and on failure.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: GroupBean.GroupInfo) {
        if (helper != null) {
            helper.setText(R.id.name,item.group_name)
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            // The group's logo is loaded here, not a member avatar.
            Glide.with(context).load(item.group_logo).apply(options).into(headImage)
        }
    }

}
