/*
 * Binds group-detail member entries to cells showing an avatar and a card name. The last two
 * positions in the data always show fixed drawables instead of a loaded avatar, whatever those
 * items hold.
 */
package com.hyphenate.chatuidemo.ui.mmmy.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.GroupInfoDetailBean
import sc.com.zuimeimm.view.circleimageview.CircleImageView

/**
 * 群详情成员
 */
class GroupInfoDetailAdapter(context: Context) : BaseQuickAdapter<GroupInfoDetailBean.DataBean.MembersBean, BaseViewHolder>(R.layout.item_group_info_detail, ArrayList()) {
    var context = context
    internal var options = RequestOptions().placeholder(R.drawable.mine_defalutheder).error(R.drawable.mine_defalutheder)
    override fun convert(helper: BaseViewHolder?, item: GroupInfoDetailBean.DataBean.MembersBean) {
        if (helper != null) {
            val headImage = helper.getView<CircleImageView>(R.id.headimage)
            // 最后两项显示固定图标
            if (helper.layoutPosition == data.size-2){
                headImage.setImageResource(R.drawable.qz_jhy);
            }else if (helper.layoutPosition == data.size-1){
                headImage.setImageResource(R.drawable.qz_schy);
            }else{
                Glide.with(context).load(item.head_pic).apply(options).into(headImage)
            }
            // The card name is set for every cell, including the two icon cells.
            helper.setText(R.id.name,item.card_name)
        }
    }

}
