/*
 * SDK callbacks arrive through handleIntent in onCreate and in onNewIntent, and only a successful
 * SendAuth response goes on; everything else finishes. The code is traded over OkHttp for a token
 * and ids, then wxLogin asks the app server and branches to invite binding, the main screen, phone
 * binding or a failure toast. Network callbacks run off the UI thread, so loginFailed posts to it,
 * and every branch ends by finishing this activity.
 */
package sc.com.zuimeimm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sc.com.zuimeimm.api.CommObserver;
import sc.com.zuimeimm.api.RetrofitManager;
import sc.com.zuimeimm.base.BaseServerBean;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.mvp.model.MainModel;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.ui.activity.login.BindPhoneActivity;
import sc.com.zuimeimm.ui.activity.login.BindYQMActivity;
import sc.com.zuimeimm.util.CommonUtils;

/**
 * 微信登录回调：LoginActivity发出的SendAuth授权返回code，用code换取access_token、openid与unionid，
 * 已绑定手机号的微信用户(wxLogin)直接登录，其余进入BindPhoneActivity绑定手机号。其他回调（如分享）直接关闭本页。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored and leave the activity open.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share and other non-auth responses close the page with no further work.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        if (resp.errCode != 0) {
            // Refused or cancelled in WeChat: back to the login screen.
            finish();
            return;
        }
        getAccessToken(((SendAuth.Resp) resp).code);
    }

    private void getAccessToken(String code) {
        // The base passes through RetrofitManager.serverUrl before the OAuth token path and query
        // are appended.
        String url = RetrofitManager.serverUrl("https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=" + APP_ID
                + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        // A new client per call; enqueue runs the request and its callback off the UI thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loginFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply without access_token or openid makes getString throw, which ends in
                    // loginFailed like a network failure.
                    JSONObject json = new JSONObject(response.body().string());
                    String token = json.getString("access_token");
                    String openId = json.getString("openid");
                    // The unionid identifies the WeChat user across apps; without it the openid is used.
                    String wxId = json.optString("unionid", openId);
                    // wxLogin is entered on the OkHttp callback thread, not the UI thread.
                    wxLogin(token, openId, wxId);
                } catch (Exception e) {
                    loginFailed();
                }
            }
        });
    }

    /** A WeChat user bound to a phone is logged in as the login screen does; an unknown one binds a phone first. */
    private void wxLogin(final String token, final String openId, final String wxId) {
        // The server is asked by wxId alone; token and openId are only carried on to
        // BindPhoneActivity.
        new MainModel().wxLogin(wxId).subscribe(new CommObserver<LoginBean>(this) {
            @Override
            public void doSuccess(LoginBean bean) {
                // is_need_bind 1 opens BindYQMActivity with the bean and two empty strings without
                // storing the login; any other value stores it and opens MainActivity.
                if (bean.getData().is_need_bind == 1) {
                    BindYQMActivity.Companion.startActivity(WXEntryActivity.this, "", "", bean);
                } else {
                    // setLogin must run before registerLocalstorage2URL, which reads the bean back
                    // through getLoginBean to set cookies.
                    CommonUtils.setLogin(bean);
                    MainActivity.startActivity(WXEntryActivity.this);
                    CommonUtils.registerLocalstorage2URL(WXEntryActivity.this);
                }
                finish();
            }

            @Override
            public void onErrorData(BaseServerBean error) {
                // An error reply from the app server counts as an unknown WeChat user, not a
                // failure.
                BindPhoneActivity.Companion.startActivity(WXEntryActivity.this, token, openId, wxId);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors here go to the failure toast instead of a binding screen.
                loginFailed();
            }
        });
    }

    private void loginFailed() {
        // loginFailed is also called from OkHttp callbacks, so the toast and finish are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WXEntryActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
