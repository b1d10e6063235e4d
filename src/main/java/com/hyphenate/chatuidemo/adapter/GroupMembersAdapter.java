/*
 * Shows each member's user ID in an item_group_members cell, the same layout the full member list
 * uses but without its blacklist mark; taps on the name reach the child-click listener.
 */
package com.hyphenate.chatuidemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chatuidemo.domain.GroupMembersBean;

import java.util.ArrayList;

import sc.com.zuimeimm.R;

/**
 * 群资料的成员格子: one cell per member.
 */
public class GroupMembersAdapter extends BaseQuickAdapter<GroupMembersBean.DataBean, BaseViewHolder> {

    public GroupMembersAdapter() {
        super(R.layout.item_group_members, new ArrayList<GroupMembersBean.DataBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMembersBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getUserID());
        helper.addOnClickListener(R.id.tv_name);
    }
}
