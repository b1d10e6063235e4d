/*
 * Turns group members into rows of item_group_members, starting from an empty list that callers
 * fill; taps on the name reach the adapter's child-click listener.
 */
package com.hyphenate.chatuidemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chatuidemo.domain.GroupMembersBean;

import java.util.ArrayList;

import sc.com.zuimeimm.R;

/**
 * 全部群成员: one row per member; blacklisted members ("-1") are marked.
 */
public class AllGroupMembersAdapter extends BaseQuickAdapter<GroupMembersBean.DataBean, BaseViewHolder> {

    public AllGroupMembersAdapter() {
        super(R.layout.item_group_members, new ArrayList<GroupMembersBean.DataBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMembersBean.DataBean item) {
        // A typeID of "-1" adds the blacklist mark after the user ID; any other typeID, null
        // included, shows the ID alone.
        helper.setText(R.id.tv_name, "-1".equals(item.getTypeID()) ? item.getUserID() + "（黑名单）" : item.getUserID());
        helper.addOnClickListener(R.id.tv_name);
    }
}
