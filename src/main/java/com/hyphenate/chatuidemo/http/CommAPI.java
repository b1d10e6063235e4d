/*
 * Each call posts form parameters with OkGo to a path joined onto the base that
 * RetrofitManager.serverUrl returns, and the callback receives the parsed answer. Tagging each
 * request with the activity lets all of that screen's requests be cancelled together by the tag.
 */
package com.hyphenate.chatuidemo.http;

import com.hyphenate.chatuidemo.domain.GroupMembersBean;
import com.hyphenate.chatuidemo.domain.UserInGroupInfoBean;
import com.hyphenate.chatuidemo.ui.BaseJavaActivity;
import com.lzy.okgo.OkGo;

import sc.com.zuimeimm.api.RetrofitManager;

/**
 * 群组接口 (OkGo): the group is named by its chat id, a member by his user id; each request is
 * tagged with its screen and answers through the given callback.
 */
public class CommAPI {

    /**
     * The path is appended unchanged, so the paths below carry no leading slash.
     */
    private static String url(String path) {
        return RetrofitManager.serverUrl("https://api.example/") + path;
    }

    /** 群成员列表: every member of the group with his type in it. */
    public static void getGroupMembers(BaseJavaActivity activity, String gid, CommACallBack<GroupMembersBean> callBack) {
        // Only the chat group id is sent; the answer is parsed into a GroupMembersBean.
        OkGo.<GroupMembersBean>post(url("im/group/member/members.php"))
                .tag(activity)
                .params("easemob_group_id", gid)
                .execute(callBack);
    }

    /** 群成员资料: the member's card name and type, and the group's master. */
    public static void getUserInGroupInfo(BaseJavaActivity activity, String uid, String gid, CommACallBack2<UserInGroupInfoBean> callBack) {
        // Unlike the other calls here, this one takes a CommACallBack2, and its answer is parsed
        // into UserInGroupInfoBean.
        OkGo.<UserInGroupInfoBean>post(url("im/group/member/memberInfo.php"))
                .tag(activity)
                .params("easemob_group_id", gid)
                .params("user_id", uid)
                .execute(callBack);
    }

    /**
     * 设置群成员类型
     *
     * @param type -2 移出群聊, -1 加入黑名单, 4 移出黑名单
     */
    public static void setEmUserTypeInGroup(BaseJavaActivity activity, String uid, String gid, int type, CommACallBack<String> callBack) {
        // The int type goes out as the form value of type_id; for example, 4 takes a member off
        // the blacklist.
        OkGo.<String>post(url("im/group/member/setType.php"))
                .tag(activity)
                .params("easemob_group_id", gid)
                .params("user_id", uid)
                .params("type_id", type)
                .execute(callBack);
    }

    /** 退出群聊 */
    public static void exitGroup(BaseJavaActivity activity, String gid, CommACallBack<String> callBack) {
        OkGo.<String>post(url("im/group/member/quit.php"))
                .tag(activity)
                .params("easemob_group_id", gid)
                .execute(callBack);
    }
}
