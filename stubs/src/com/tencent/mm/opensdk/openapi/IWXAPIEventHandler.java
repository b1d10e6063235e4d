// Stand-in for the WeChat OpenSDK: log-in is answered as the WeChat app does when its user agrees (WXAPIFactory); share and pay need the WeChat app, which is not installed here.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
