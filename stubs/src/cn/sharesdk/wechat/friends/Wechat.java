// Stand-in for ShareSDK's WeChat chat platform name: the vendor's share service is a cloud service that is not here.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
