// Stand-in for the WeChat OpenSDK: log-in is answered as the WeChat app does when its user agrees; share and pay need the WeChat app, which is not installed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    /** The WeChat user signed in on this phone, as the stand-in's codes name it (see the stand-in server). */
    private static final String WECHAT_USER = "8866";
    private static final String AUTH_CODE = "wx_stub_auth_code", AUTH_STATE = "wx_stub_auth_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * A SendAuth.Req opens the app's wxapi.WXEntryActivity with the user's consent: a new code and the request's
     * state, which handleIntent hands on as a SendAuth.Resp. Nothing is registered, shared or paid.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(AUTH_CODE, WECHAT_USER + "." + UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(AUTH_STATE, ((SendAuth.Req) req).state);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(AUTH_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = 0;
                resp.code = intent.getStringExtra(AUTH_CODE);
                resp.state = intent.getStringExtra(AUTH_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
