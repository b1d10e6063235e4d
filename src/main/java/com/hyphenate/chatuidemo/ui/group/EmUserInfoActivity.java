/*
 * Shows one group member's card name and avatar. When the logged-in user is the group's master and
 * is looking at someone else, it also offers to remove that member, blacklist them or lift the
 * blacklist. initView reads the member id and group id from the extras, and initData then fetches
 * the member's record. Each action goes through processClick to setUserType, which sends a numeric
 * type to the server. Removal closes the screen, while the other two reload the record so the
 * buttons match the new type.
 */
package com.hyphenate.chatuidemo.ui.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.domain.UserInGroupInfoBean;
import com.hyphenate.chatuidemo.http.CommACallBack;
import com.hyphenate.chatuidemo.http.CommACallBack2;
import com.hyphenate.chatuidemo.http.CommAPI;
import com.hyphenate.chatuidemo.ui.BaseJavaActivity;
import com.hyphenate.chatuidemo.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.util.CommonUtils;

/**
 * 群成员资料
 */
public class EmUserInfoActivity extends BaseJavaActivity {


    @Bind(R.id.iv_user)
    CircleImageView circleImageView;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.ll_qunzhu)
    LinearLayout ll_qunzhu;
    @Bind(R.id.tv_outQun)
    TextView tv_outQun;
    @Bind(R.id.tv_addBlack)
    TextView tv_addBlack;
    @Bind(R.id.tv_outBlack)
    TextView tv_outBlack;

    /**
     * The logged-in user's id, compared with the viewed member and with the group's master id to
     * decide whether the owner panel shows.
     */
    private String localUserID;
    private String uid;
    private String gid;

    /**
     * @param uid     自己借口返回的id字段
     */
    public static void startActivity(Context context, String uid, String gid) {
        Intent intent = new Intent();
        intent.setClass(context, EmUserInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        // getUserInfo reads uid, gid and localUserID, so these need to be set before initData
        // calls it.
        localUserID = CommonUtils.getLoginBean().getData().getMyID();
        uid = getIntent().getStringExtra("uid");
        gid = getIntent().getStringExtra("gid");

    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    public void getUserInfo() {
        CommAPI.getUserInGroupInfo(mActivity, uid, gid, new CommACallBack2<UserInGroupInfoBean>(mActivity) {
            @Override
            public void onSuccess(UserInGroupInfoBean userInGroupInfoBean) {
                try {
                    EmUserInfoActivity.this.userInGroupInfoBean = userInGroupInfoBean;
                    tv_userName.setText(userInGroupInfoBean.getData().getCardName());
                    // A type id of "-2" is treated as already out of the group: a toast shows and
                    // the screen closes before the avatar or buttons are set.
                    if(userInGroupInfoBean.getData().typeID.equals("-2")){
                        ToastUtils.showToast("已经移出群聊");
                        mActivity.finish();
                        return;
                    }
                    // The avatar load has its own empty catch, so a Glide failure does not skip
                    // the button logic below.
                    try {
                        Glide.with(mActivity).load(userInGroupInfoBean.getData().headPic).into(circleImageView);
                    }catch (Exception e){

                    }
                    //如果是自己不能踢出自己
                    if (!uid.equals(localUserID)) {
                        //并且是群主
                        if (localUserID.equals(userInGroupInfoBean.getData().masterID)) {
                            // When the owner looks at another member, a type id of "-1" shows only
                            // tv_outBlack, and any other shows only tv_addBlack.
                            ll_qunzhu.setVisibility(View.VISIBLE);
                            //如果是黑名单用户 不能加入黑名单 TypeID -1
                            if (userInGroupInfoBean.getData().typeID.equals("-1")) {
                                tv_addBlack.setVisibility(View.GONE);
                                tv_outBlack.setVisibility(View.VISIBLE);
                            } else {
                                tv_addBlack.setVisibility(View.VISIBLE);
                                tv_outBlack.setVisibility(View.GONE);
                            }
                        } else {
                            ll_qunzhu.setVisibility(View.GONE);

                        }
                    } else {
                        ll_qunzhu.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    @OnClick({R.id.tv_outQun, R.id.tv_addBlack, R.id.tv_outBlack})
    @Override
    protected void processClick(View view) {
        // Each button maps to a type code: tv_outQun sends -2, tv_addBlack sends -1 and
        // tv_outBlack sends 4.
        switch (view.getId()) {
            case R.id.tv_outQun:
                //移除群聊
                setUserType(-2);
                break;
            case R.id.tv_addBlack:
                //加入黑名单
                setUserType(-1);
                break;
            case R.id.tv_outBlack:
                //移除黑名单
                setUserType(4);
                break;
        }
    }

    /**
     * Holds the last record getUserInfo received, replaced on each reload.
     */
    UserInGroupInfoBean userInGroupInfoBean;
    boolean isBlack = false;

    public void setUserType(int UserType) {
        // With no member or group id, no request is sent and the screen stays as it is.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gid)) {
            return;
        }
        CommAPI.setEmUserTypeInGroup(mActivity, uid, gid, UserType, new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String s) {
                //不是移除则刷新界面
                if (UserType == -2) {
                    // Example: tv_outQun sends -2, so on success the screen closes; tv_addBlack
                    // sends -1, getUserInfo reloads, and tv_outBlack then shows in its place.
                    ToastUtils.showToast("已经移出群聊");
                    mActivity.finish();
                } else {
                    getUserInfo();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_em_user_info;
    }

    @Override
    protected void initListener() {

    }

    public void setOutBlack() {

    }

}
