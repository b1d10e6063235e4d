/*
 * Shows a chat group's name, logo and members, and lets the user block group messages, open member
 * lists or leave the group. The screen opens through startActivity with the group id, name and
 * logo as extras. initView reads those extras along with the logged-in user's id, and initData and
 * onResume then fill the screen from the app's server through CommAPI and from the Hyphenate SDK.
 * Member lists come back through CommAPI callbacks into one shared adapter. The block state and
 * group object are fetched on worker threads and applied on the UI thread, and clicks arrive from
 * the generated binder into processClick.
 */
package com.hyphenate.chatuidemo.ui.group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.chatuidemo.adapter.GroupMembersAdapter;
import com.hyphenate.chatuidemo.domain.GroupMembersBean;
import com.hyphenate.chatuidemo.domain.UserInGroupInfoBean;
import com.hyphenate.chatuidemo.http.CommACallBack;
import com.hyphenate.chatuidemo.http.CommACallBack2;
import com.hyphenate.chatuidemo.http.CommAPI;
import com.hyphenate.chatuidemo.ui.BaseJavaActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.exceptions.HyphenateException;

import de.hdodenhof.circleimageview.CircleImageView;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.view.recycleview.FullListView;

public class GroupInfoActivity extends BaseJavaActivity {
    @Bind(R.id.tv_gName)
    TextView tv_gName;
    @Bind(R.id.iv_group)
    CircleImageView circleImageView;
    @Bind(R.id.fullListView)
    FullListView fullListView;
    @Bind(R.id.tv_moreUser)
    TextView tv_moreUser;
    @Bind(R.id.rl_black)
    RelativeLayout rl_black;
    private ProgressDialog progressDialog;
    private EaseSwitchButton switchButton;
    private EMPushConfigs pushConfigs;
    private EMGroup group;
    /**
     * The three extras are read back under the same keys in initView.
     */
    public static void startActivity(Context context,String gid,String gname,String glogo){
        Intent intent = new Intent();
        intent.setClass(context,GroupInfoActivity.class);
        intent.putExtra("gid",gid);
        intent.putExtra("gname",gname);
        intent.putExtra("glogo",glogo);
        context.startActivity(intent);
    }
    /**
     * One adapter instance serves the grid and is refilled in place by getGroupMembers.
     */
    GroupMembersAdapter groupMembersAdapter = new GroupMembersAdapter();
    @Override
    protected void initView() {
        switchButton = (EaseSwitchButton) findViewById(R.id.switch_btn);
        gid = getIntent().getStringExtra("gid");
        gname = getIntent().getStringExtra("gname");
        glogo = getIntent().getStringExtra("glogo");
        uid = CommonUtils.getLoginBean().getData().getMyID();
        // Members show four per row; tapping an item child opens that member's profile with the
        // member's user id and this group's id.
        fullListView.setLayoutManager(new GridLayoutManager(mActivity,4));
        fullListView.setAdapter(groupMembersAdapter);
        groupMembersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EmUserInfoActivity.startActivity(mActivity,groupMembersAdapter.getData().get(position).getUserID(),gid);
            }
        });
    }
    private String gid;
    private String gname;
    private String glogo;
    private String uid;
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Uses gid, gname and glogo read in initView; an exception from any step ends the block
        // without a message and skips the steps after it.
        try {
            getGroupMembers();
            tv_gName.setText(gname);
            Glide.with(mActivity).load(glogo).into(circleImageView);
            updateGroup();
        }catch (Exception e){

        }


    }

    @OnClick({R.id.exit,R.id.tv_moreUser,R.id.rl_switch_block_groupmsg,R.id.rl_black})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
              //退出群
                exitGroup();
                break;
            case R.id.tv_moreUser:
                //全部群成员
                AllGroupMembersActivity.startActivity(mActivity,gid);
                break;
            // Opens the same member list as tv_moreUser but with an extra "1" argument;
            // getUserInfo shows this row only to the group master.
            case R.id.rl_black:
                AllGroupMembersActivity.startActivity(mActivity,gid,"1");

                break;
            case R.id.rl_switch_block_groupmsg:
                /**
                 * 群屏蔽与解除屏蔽
                 */
                toggleBlockGroup();
                break;
        }
    }

    /**
     * 群屏蔽与解除屏蔽
     */
    private void toggleBlockGroup() {
        // Open means messages are blocked, so a click while open unblocks. The SDK call runs on a
        // worker thread, and the switch and dialog are updated back on the UI thread. On failure
        // the switch keeps its state and a toast is shown.
        if (switchButton.isSwitchOpen()) {
            createProgressDialog();
            progressDialog.setMessage(getString(R.string.Is_unblock));
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    try {
                        //调用sdk解除群组屏蔽方法
                        EMClient.getInstance().groupManager().unblockGroupMessage(gid);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                switchButton.closeSwitch();
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }
            }).start();

        } else {
            String st8 = getResources().getString(R.string.group_is_blocked);
            // st9 is final so the worker's failure callback can read it.
            final String st9 = getResources().getString(R.string.group_of_shielding);
            createProgressDialog();
            progressDialog.setMessage(st8);
            progressDialog.show();
            new Thread(new Runnable() {

                public void run() {
                    try {
                        //调用sdk的群组屏蔽功能
                        EMClient.getInstance().groupManager().blockGroupMessage(gid);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                switchButton.openSwitch();
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }
            }).start();

        }
    }

    /**
     * Builds the dialog once and reuses it across toggles; it cannot be dismissed by tapping
     * outside, only by the worker callbacks. Callers use the field rather than the return value.
     */
    private ProgressDialog createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }



    /**
     * -2:离开
     */
  public void setUserType(final int typeID) {
        // Without both ids the server call is skipped and nothing happens.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gid)) {
            return;
        }


        CommAPI.setEmUserTypeInGroup(mActivity, uid, gid, typeID, new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String bean) {
                // Once the server accepts the new type, the user also leaves the Hyphenate group
                // for every typeID, and only -2 closes the screen. A failed leave is printed and
                // ignored.
                try {
                    EMClient.getInstance().groupManager().leaveGroup(gid);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(typeID==-2){
                    mActivity.finish();
                 return;
                }
            }
        });
    }


    public void exitGroup(){
        // The server exit comes first. The SDK leave and finish run only in its success callback,
        // and the screen finishes even if leaving the SDK group throws.
        CommAPI.exitGroup(mActivity, gid, new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String bean) {
             try {
                 EMClient.getInstance().groupManager().leaveGroup(gid);
             }catch (Exception e){
                 e.printStackTrace();
             }
             mActivity.finish();
            }
        });
    }
    /**
     * Maximum number of members placed in the grid before the loop stops.
     */
    int max = 16;

    public void getGroupMembers() {
        // The "more" link is made visible before the request, so it shows whether or not the list
        // is cut.
        tv_moreUser.setVisibility(View.VISIBLE);
        CommAPI.getGroupMembers(mActivity, gid, new CommACallBack<GroupMembersBean>(mActivity) {
            @Override
            public void onSuccess(GroupMembersBean bean) {
                // Clears first so repeated calls from initData and onResume do not duplicate
                // members. Members with typeID "-2" are skipped and not counted, and the loop
                // stops at the first entry seen once 16 are added. For example, with 20 entries of
                // which the 3rd and 5th are -2, the first 18 entries give 16 members and the loop
                // breaks on the 19th.
                groupMembersAdapter.getData().clear();
                int count = 0;
                for (GroupMembersBean.DataBean dataBean : bean.getData()) {
                    if (count >= max) {
                        tv_moreUser.setVisibility(View.VISIBLE);
                        break;
                    }
                    // 跳过已离开的成员
                    if (!dataBean.getTypeID().equals("-2")) {
                        groupMembersAdapter.getData().add(dataBean);
                        count++;
                    }
                }

                groupMembersAdapter.notifyDataSetChanged();
            }
        });
    }

   @Override
   protected void onResume() {
       // Reloads the member grid and the master check each time the screen comes back to the
       // front, so both reflect the server's current data.
       super.onResume();
       getGroupMembers();
       getUserInfo();
   }

    protected void updateGroup() {
        // These SDK calls wait for the server, so they run off the UI thread. A failed group fetch
        // leaves group as it was, which is null on the first run.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (pushConfigs == null) {
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                    }
                    try {
                        group = EMClient.getInstance().groupManager().getGroupFromServer(gid);
                    } catch (Exception e) {

                    }
                    try {
                        EMClient.getInstance().groupManager().fetchGroupAnnouncement(gid);
                    } catch (HyphenateException e1) {
                        e1.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // With no group the switch keeps its current state; otherwise it
                            // mirrors the group's blocked flag, which toggleBlockGroup reads to
                            // choose block or unblock.
                            if (group == null) {
                                return;
                            }
                            if (group.isMsgBlocked()) {
                                switchButton.openSwitch();
                            } else {
                                switchButton.closeSwitch();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public void getUserInfo(){
        CommAPI.getUserInGroupInfo(mActivity, uid, gid, new CommACallBack2<UserInGroupInfoBean>(mActivity) {
            @Override
            public void onSuccess(UserInGroupInfoBean bean) {
                try {
                    // The black-list row is shown only when the logged-in user is the group's
                    // masterID. A null uid or response is caught and leaves the row as it was.
                    if(uid.equals(bean.getData().masterID)){
                        rl_black.setVisibility(View.VISIBLE);
                    }else{
                        rl_black.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }

            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }
}
