// Stand-in for Tencent's live-streaming demo module member type: the module needs the vendor's native LiteAV SDK and cloud, which are not here.
package com.tencent.qcloud.xiaozhibo.common.msg;

public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
