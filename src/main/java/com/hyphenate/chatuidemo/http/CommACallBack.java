/*
 * Wraps an OkGo callback so that every response body is read as text, its "code" and "msg" fields
 * are kept, and the body becomes T before the result is routed to overridable hooks by that code.
 * convertResponse runs first and stores code and message in instance fields; onSuccess or onError
 * then reads them on the same instance. A loading dialog on the owning activity is shown in
 * onStart and dismissed at the end of onSuccess and of onError when showLoading is set. Code "401"
 * opens the login screen.
 */
package com.hyphenate.chatuidemo.http;

import com.hyphenate.chatuidemo.ui.BaseJavaActivity;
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
public abstract class CommACallBack<T> extends AbsCallback<T> {
    private final String TAG = "CommCallBack";
    private final String RET_CODE_1 = "1";
    private final String RET_CODE_200 = "200";
    private final String RET_CODE_500 = "500";
    private final String RET_CODE_F1 = "-1";
    private final String RET_CODE_F2 = "-2";
    private final String RET_CODE_F3 = "401";
    private final String RET_CODE_F301 = "301";
    /**
     * Activity that shows and dismisses the loading dialog and is passed to
     * LoginActivity.startActivity.
     */
    private BaseJavaActivity context;

    /**
     * Written by convertResponse and read by onSuccess and onError. They stay "0" and "" until a
     * body is parsed, and otherwise keep the last parsed values.
     */
    private String code = "0";
    private String message = "";
    /**
     * Both flags default to true. Only the two- and three-argument constructors change them.
     */
    private boolean showLoading = true;
    private boolean showToast = true;

    public CommACallBack(BaseJavaActivity context) {
        this.context = context;
    }

    public CommACallBack(BaseJavaActivity context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public CommACallBack(BaseJavaActivity context, boolean showLoading, boolean showToast) {
        this.context = context;
        this.showLoading = showLoading;
        this.showToast = showToast;
    }

    /**
     * Receives the parsed body when code is "200", and after the toast when code is "1".
     */
    public abstract void onSuccess(T t);

    public void onNoDataSuccess(T t) {

    }

    /**
     * Called for code "-1" with no body argument. Empty unless overridden.
     */
    public void onCatch1() {

    }

    /**
     * Called for "500", "301" and any code not listed, with the parsed body.
     */
    public void onCatchCode(T t) {

    }

    public void onFail(String message) {

    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // An exception while showing the dialog is printed and swallowed, so the request still
        // starts.
        try {
            if (showLoading) {
                context.showLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {

        String result = response.body().string();
        Object data = result;

        if (data != null) {
            code = JsonUtil.getFieldValue(result, "code");
            message = JsonUtil.getFieldValue(result, "msg");
        }

        // T comes from the runtime subclass's generic superclass, so the callback must be a
        // subclass with a concrete class argument. For example, new
        // CommACallBack<UserBean>(activity){...} yields UserBean.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];//字节码
        Class<T> clazz = (Class<T>) type;
        // When T is String, the raw body text is returned unparsed.
        if (!clazz.getSimpleName().equals("String")) {
            data = GsonUtils.fromJson(result, clazz);
        }
        return (T) data;

    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {

        T t = response.body();
        // A null message becomes "", so the later null check on message does not block dispatch.
        if (message == null) message = "";
        // A null body skips every hook and toast, but the dialog is still dismissed below.
        if (t != null) {
            if (code != null && message != null) {
                // Routing by code, e.g. "1" shows msg and then calls onSuccess. "-1" shows msg and
                // calls onCatch1. "301" goes to onCatchCode without a toast.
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
        // This runs after dispatch for every code, including "401".
        if (showLoading) context.dismissLoadingDialog();
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        String msg = response.getException().getMessage();
        // Toasts and the login redirect happen only when showLoading is true. For "1" and "500"
        // the toast ignores showToast.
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
        // Called for every error with the exception's message, after any toast.
        onFail(msg);
        if (showLoading) context.dismissLoadingDialog();
    }
}
