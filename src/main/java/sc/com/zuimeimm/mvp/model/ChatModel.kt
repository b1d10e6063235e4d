/*
 * Wraps the chat and group remote calls. Each method gets an API service from RetrofitManager for
 * the same base address and passes its arguments, unchanged and in order, to the service method of
 * the same name. It returns that call's Observable composed with SchedulerUtils.ioToMain(). The
 * class holds no fields, so instances share nothing and the methods may be called in any order.
 * Any ordering between calls, such as loading a group before editing it, is left to callers. No
 * argument is checked, trimmed or defaulted here, so empty strings reach the service as they are.
 */
package sc.com.zuimeimm.mvp.model

import com.hazz.kotlinmvp.rx.scheduler.SchedulerUtils
import com.hyphenate.chatuidemo.domain.QRGroupInfoBean
import io.reactivex.Observable
import sc.com.zuimeimm.api.RetrofitManager
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.CreateGroupBean
import sc.com.zuimeimm.bean.GroupBean
import sc.com.zuimeimm.bean.GroupInfoDetailBean
import sc.com.zuimeimm.bean.GroupMemberBean
import sc.com.zuimeimm.bean.GroupMemberInfoBean
import sc.com.zuimeimm.bean.GroupMemberNameBean
import sc.com.zuimeimm.bean.ImIndexBean
import sc.com.zuimeimm.bean.QrcodeBean
import sc.com.zuimeimm.bean.UserInfoBean
import sc.com.zuimeimm.bean.chat.ApplyBean
import sc.com.zuimeimm.bean.chat.FriendBean
import sc.com.zuimeimm.bean.chat.FriendListBean

/**
 * Every method repeats the same service, call and compose chain. A new endpoint is added by
 * copying one method and changing the service call and the result type.
 */
class ChatModel {
    fun searchFriend(wd: String): Observable<FriendBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .searchFriend(wd)
                .compose(SchedulerUtils.ioToMain())

    }

    /**
     * The result is the shared BaseServerBean rather than a dedicated bean, so callers get only
     * the generic server reply for the request.
     */
    fun sendApplyFriend(to_id: String, type_id: String, apply_content: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .sendApplyFriend(to_id, type_id, apply_content)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * friendsList and friendNotInGroup both yield FriendListBean, so code that reads one result
     * can read the other.
     */
    fun friendsList(wd: String): Observable<FriendListBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .friendsList(wd)
                .compose(SchedulerUtils.ioToMain())
    }

    fun friendApplyList(wd: String): Observable<ApplyBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .friendApplyList(wd)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * member_list is a single String. Any set of members has to be encoded into it by the caller
     * in whatever form the service expects. inviteFriendToGroup and deleteMemberInGroup take
     * member_list the same way.
     */
    fun createGroup(member_list: String): Observable<CreateGroupBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .createGroup(member_list)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * apply_id and state_id are forwarded as given. Which state_id values are accepted is decided
     * by the service, not checked here.
     */
    fun dealWithApply(apply_id: String, state_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .dealWithApply(apply_id, state_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getGroupList(wd: String): Observable<GroupBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .getGroupList(wd)
                .compose(SchedulerUtils.ioToMain())

    }

    /**
     * This method is keyed by easemob_group_id, while changeNotice, changeGroupName, changeCard
     * and changeGroupLogo take group_id. Callers must pass the matching kind of id to each method.
     */
    fun getGroupDetail(easemob_group_id: String): Observable<GroupInfoDetailBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .getGroupDetail(easemob_group_id)
                .compose(SchedulerUtils.ioToMain())

    }

    /**
     * The group id comes first and g_user_id second. Both are Strings, so swapping them still
     * compiles but sends the wrong values.
     */
    fun getGroupMemberUserInfo(easemob_group_id: String, g_user_id: String): Observable<GroupMemberInfoBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .getGroupMemberUserInfo(easemob_group_id, g_user_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun changeNotice(group_id: String, group_notice: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .changeNotice(group_id, group_notice)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * amount is a String, not a number, so any formatting of the value has to happen before it is
     * passed in.
     */
    fun makeQrcode(type_id: String, info_id: String, amount: String): Observable<QrcodeBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .makeQrcode(type_id, info_id, amount)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteFriend(user_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .deleteFriend(user_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun changeGroupName(group_id: String, group_name: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .changeGroupName(group_id, group_name)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Unlike the other change calls, this one returns a GroupMemberNameBean instead of
     * BaseServerBean, so the caller receives a typed result for the new card name.
     */
    fun changeCard(group_id: String, user_id: String, card_name: String): Observable<GroupMemberNameBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .changeCard(group_id, user_id, card_name)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Like getGroupDetail, this takes easemob_group_id, not the group_id used by the edit calls.
     */
    fun quitGroup(easemob_group_id: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .quitGroup(easemob_group_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun changeGroupLogo(group_id: String, group_logo: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .changeGroupLogo(group_id, group_logo)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes group_id and returns QRGroupInfoBean. That type is imported from
     * com.hyphenate.chatuidemo.domain, not from this app's bean package.
     */
    fun getQRGroupInfo(group_id: String): Observable<QRGroupInfoBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .getQRGroupInfo(group_id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun applyJoinGroup(group_id: String, apply_content: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .applyJoinGroup(group_id, apply_content)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * All three arguments are positional Strings. Mixing up type_id and wd would compile but send
     * each value in the other's place.
     */
    fun groupMemberList(easemob_group_id: String, type_id: String, wd: String): Observable<GroupMemberBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .groupMemberList(easemob_group_id, type_id, wd)
                .compose(SchedulerUtils.ioToMain())
    }

    fun friendNotInGroup(group_id: String): Observable<FriendListBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .friendNotInGroup(group_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * This takes easemob_group_id together with a member_list string of the same form that
     * createGroup uses.
     */
    fun inviteFriendToGroup(easemob_group_id: String, member_list: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .inviteFriendToGroup(easemob_group_id, member_list)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteMemberInGroup(easemob_group_id: String, member_list: String): Observable<BaseServerBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .deleteMemberInGroup(easemob_group_id, member_list)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getUserInfo(user_id: String): Observable<UserInfoBean> {
        return RetrofitManager.getApiService("https://api.example/")
                .getUserInfo(user_id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * This is the only call with no arguments. It is written on one line but follows the same
     * service-then-ioToMain chain.
     */
    fun imIndex(): Observable<ImIndexBean> {
        return RetrofitManager.getApiService("https://api.example/").imIndex().compose(SchedulerUtils.ioToMain())
    }

}
