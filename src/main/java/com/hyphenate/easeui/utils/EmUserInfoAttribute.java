/*
 * Holds the string keys used for user, group and message attributes, plus the integer codes that
 * mark custom message types. All fields are declared in an interface, so the language makes them
 * implicitly public, static and final even without the final keyword.
 */
package com.hyphenate.easeui.utils;

public interface EmUserInfoAttribute {


    // 用户头像
    public static String headPic = "head_pic";
    //easemob机构ID
    public static String easemobGroupID="easemob_group_id";

    // 用户真实姓名
    public static String cardName = "card_name";

    // 用户ID
    public static String userID = "user_id";

    //easemob ID
    public static String easemobID = "easemob_id";

    //群名称
    public static String groupName = "group_name";
    //群头像
    public static String groupLogo = "group_logo";

    /**
     * The value stored under this key is one of the integer message-type codes declared below, for
     * example 10 for an organization name change.
     */
    public static String expend_self_msgtype = "msg_type";

    public static String easemobIsUpDateGroupInfo = "easemob_isupdate_groupinfo";

    // 消息类型
    // 机构名称变更
    public static int expend_self_msgtype_updateGorupName = 10;

    // 机构信息变更
    public static int expend_self_msgtype_updateGorupHeadImg = 11;

    // 机构系统消息
    public static int expend_self_msgtype_GroupSysMsg = 13;

}
