/*
 * Binds friend applications into item_new_friend rows: nick name, request text, an avatar that
 * Glide loads into a round view, and a state label. Taps on the label reach the child-click
 * listener for every row, so the listener must check the state itself.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context
import android.graphics.Color

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.chat.ApplyBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 新的朋友: one row per application; a pending one ("0") has the accept button, the others show
 * how they were handled.
 */
class NewFriendAdapter(context: Context) : BaseQuickAdapter<ApplyBean.ApplyInfo, BaseViewHolder>(R.layout.item_new_friend, ArrayList()) {
    var context = context
    /**
     * One shared set of options: the default avatar shows while loading and when loading fails.
     */
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: ApplyBean.ApplyInfo) {
        if (helper != null) {
            helper.setText(R.id.name, item.nick_name)
            helper.setText(R.id.tv_content, item.apply_content)
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            Glide.with(context).load(item.head_pic).apply(options).into(headImage)
            // Any state other than "0" or "1", null included, reads as 已拒绝.
            helper.setText(R.id.tv_state, when (item.state_id) {
                "0" -> "同意"
                "1" -> "已同意"
                else -> "已拒绝"
            })
            helper.setBackgroundColor(R.id.tv_state, if (item.state_id == "0") Color.parseColor("#388E3C") else Color.GRAY)
            helper.addOnClickListener(R.id.tv_state)
        }
    }

}
