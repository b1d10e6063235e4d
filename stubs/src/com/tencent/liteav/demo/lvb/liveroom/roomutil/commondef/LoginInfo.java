// Stand-in for Tencent's MLVB live-room login data: live streaming needs the vendor's native LiteAV SDK and cloud, which are not here.
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;
}
