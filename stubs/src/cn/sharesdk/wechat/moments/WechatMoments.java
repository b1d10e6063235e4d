// Stand-in for ShareSDK's WeChat Moments platform name: the vendor's share service is a cloud service that is not here.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
