// Stand-in for the WeChat OpenSDK: every call needs the WeChat app, which is not installed here.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
