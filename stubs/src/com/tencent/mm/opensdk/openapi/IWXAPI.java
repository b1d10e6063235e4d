// Stand-in for the WeChat OpenSDK: log-in is answered as the WeChat app does when its user agrees (WXAPIFactory); share and pay need the WeChat app, which is not installed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
