// Stand-in for the WeChat OpenSDK: every call needs the WeChat app, which is not installed here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
