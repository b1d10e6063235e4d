/*
 * Lists the members of one group and opens a member's detail screen when a child view in a row is
 * clicked. A caller passes a group id and, optionally, a blacklist flag, and initData reads both
 * extras. Each onResume asks the server for the group's members again. When the flag is "1", the
 * title reads 黑名单 and only members whose type id is "-1" are kept. Otherwise every returned member
 * is shown, with the adapter's list cleared, refilled in place and then notified.
 */
package com.hyphenate.chatuidemo.ui.group;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chatuidemo.adapter.AllGroupMembersAdapter;
import com.hyphenate.chatuidemo.domain.GroupMembersBean;
import com.hyphenate.chatuidemo.http.CommACallBack;
import com.hyphenate.chatuidemo.http.CommAPI;
import com.hyphenate.chatuidemo.ui.BaseJavaActivity;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.view.SCUIActionBar;

public class AllGroupMembersActivity extends BaseJavaActivity {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.headerView)
    SCUIActionBar headerView;
    private AllGroupMembersAdapter groupMembersAdapter = new AllGroupMembersAdapter();
    private String gid;
    private String uid;
    /**
     * Starts as "0", but initData overwrites it with the extra, so it becomes null when the
     * two-argument startActivity opened the screen.
     */
    private String isBlack = "0"; //是否是黑名单 "1" 是


    public static void startActivity(Context context, String gid) {
        Intent intent = new Intent();
        intent.setClass(context, AllGroupMembersActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * @param isBlack 是否是黑名单
     */
    public static void startActivity(Context context, String gid,String isBlack) {
        Intent intent = new Intent();
        intent.setClass(context, AllGroupMembersActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("isBlack", isBlack);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {

        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(groupMembersAdapter);
        groupMembersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the clicked row maps straight to
                // the member whose user id is passed on with this group's id.
                EmUserInfoActivity.startActivity(mActivity,groupMembersAdapter.getData().get(position).getUserID(),gid);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        gid = getIntent().getStringExtra("gid");

        uid = CommonUtils.getLoginBean().getData().getMyID();
        // getStringExtra gives null when no "isBlack" extra was put, and the isEmpty checks here
        // and in getGroupMembers treat that like the normal list.
        isBlack = getIntent().getStringExtra("isBlack");
        if (!TextUtils.isEmpty(isBlack)) {
            if (isBlack.equals("1")) {
                headerView.setMiddleText("黑名单");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the member screen after a change reloads the
        // list; it needs the gid that initData sets.
        getGroupMembers();

    }

    public void getGroupMembers() {

        CommAPI.getGroupMembers(mActivity, gid, new CommACallBack<GroupMembersBean>(mActivity) {
            @Override
            public void onSuccess(GroupMembersBean groupMembersBean) {

                try {
                    // The list is emptied before filtering, so if anything below throws, the catch
                    // leaves it empty or partly filled and notifyDataSetChanged is skipped.
                    groupMembersAdapter.getData().clear();
                    //如果是进入黑名单界面
                    if (!TextUtils.isEmpty(isBlack)) {
                        if (isBlack.equals("1")) {
                            for (GroupMembersBean.DataBean allMember : groupMembersBean.getData()) {
                                // Example: with the flag "1" and members typed "-1", "0", "-1",
                                // only the first and third are added, so two rows show.
                                if (allMember.getTypeID().equals("-1")) {
                                    groupMembersAdapter.getData().add(allMember);
                                }
                            }
                        } else {   //正常
                            groupMembersAdapter.getData().addAll(groupMembersBean.getData());
                        }
                    } else {  //正常
                        groupMembersAdapter.getData().addAll(groupMembersBean.getData());
                    }

                    groupMembersAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_group_members;
    }

    @Override
    protected void processClick(View view) {

    }
}
