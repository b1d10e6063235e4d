/*
 * Routes OkGo responses through the same parse and dispatch as the activity-bound callback, but it
 * takes any Context and never shows or dismisses a loading dialog. convertResponse reads the body
 * as text, stores its "code" and "msg" fields on the instance, and converts the body to T.
 * onSuccess then picks a hook by that code, and onError reports failures to onFail.
 */
package com.hyphenate.chatuidemo.http;

import android.content.Context;

import com.hyphenate.chatuidemo.utils.GsonUtils;
import com.hyphenate.chatuidemo.utils.JsonUtil;
import com.hyphenate.chatuidemo.utils.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import sc.com.zuimeimm.ui.activity.login.LoginActivity;

/**
 * @Description okgo 公共网络请求回调
 */
public abstract class CommACallBack2<T> extends AbsCallback<T> {
    private final String TAG = "CommCallBack";
    private final String RET_CODE_1 = "1";
    private final String RET_CODE_200 = "200";
    private final String RET_CODE_500 = "500";
    private final String RET_CODE_F1 = "-1";
    private final String RET_CODE_F2 = "-2";
    private final String RET_CODE_F3 = "401";
    private final String RET_CODE_F301 = "301";
    /**
     * Used only as the starting context for LoginActivity.startActivity on code "401".
     */
    private Context context;

    /**
     * Set in convertResponse and read by onSuccess and onError on this instance. The initial
     * values are "0" and "".
     */
    private String code = "0";
    private String message = "";
    /**
     * No dialog exists here, so showLoading only decides whether onError shows toasts and
     * redirects to login.
     */
    private boolean showLoading = true;
    private boolean showToast = true;

    public CommACallBack2(Context context) {
        this.context = context;
    }

    public CommACallBack2(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public CommACallBack2(Context context, boolean showLoading, boolean showToast) {
        this.context = context;
        this.showLoading = showLoading;
        this.showToast = showToast;
    }

    /**
     * Receives the parsed body for codes "200" and "1".
     */
    public abstract void onSuccess(T t);

    public void onNoDataSuccess(T t) {

    }

    public void onCatch1() {

    }

    public void onCatchCode(T t) {

    }

    public void onFail(String message) {

    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // Only delegates, so nothing is shown when a request starts.
        super.onStart(request);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {

        String result = response.body().string();
        Object data = result;

        if (data != null) {
            code = JsonUtil.getFieldValue(result, "code");
            message = JsonUtil.getFieldValue(result, "msg");
        }

        // The actual type argument of the subclass's generic superclass must be a Class, as in new
        // CommACallBack2<UserBean>(ctx){...}.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];//字节码
        Class<T> clazz = (Class<T>) type;
        // A String target keeps the raw body text instead of parsing it.
        if (!clazz.getSimpleName().equals("String")) {
            data = GsonUtils.fromJson(result, clazz);
        }
        return (T) data;

    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {

        T t = response.body();
        if (message == null) message = "";
        // A null body skips every hook. No dialog cleanup is needed.
        if (t != null) {
            if (code != null && message != null) {
                // "200" calls onSuccess without a toast. "1" shows msg and then calls onSuccess.
                // "-1" calls onCatch1. "401" opens login. All other codes call onCatchCode.
                if (code.equals(RET_CODE_200)) {
                    onSuccess(t);
                } else if (code.equals(RET_CODE_1)) {
                    if (showToast) ToastUtils.showToast(message);
                    onSuccess(t);
                } else if (code.equals(RET_CODE_F1)) {
                    if (showToast) ToastUtils.showToast(message);
                    onCatch1();
                } else if (code.equals(RET_CODE_F3)) {//登录失效 跳转到登录
                    if (showToast) ToastUtils.showToast(message);
                    LoginActivity.startActivity(context);
                } else if (code.equals(RET_CODE_500)) {
                    if (showToast) ToastUtils.showToast(message);
                    onCatchCode(t);
                } else if (code.equals(RET_CODE_F301)) {
                    onCatchCode(t);
                } else {
                    onCatchCode(t);
                }
            }
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        String msg = response.getException().getMessage();
        // With showLoading false, no toast or login redirect happens on error, even for "401".
        if (showLoading) {
            if (code != null && message != null) {
                if (code.equals(RET_CODE_1)) {
                    ToastUtils.showToast(message);
                } else if (code.equals(RET_CODE_500)) {
                    ToastUtils.showToast(message);
                } else if (code.equals(RET_CODE_F3)) {//登录失效 跳转到登录
                    if (showToast) ToastUtils.showToast(message);
                    LoginActivity.startActivity(context);
                }
            }
        }
        // Receives the exception message for every error, after any toast.
        onFail(msg);
    }
}
