/*
 * Turns each server answer into a success or an error callback for the screens. onNext checks the
 * answer's code and onError reports network failures. Both report through showToast, which prefers
 * the screen's own toast when the context is an IBaseView. Subclasses supply only doSuccess and
 * may override onErrorData.
 */
package sc.com.zuimeimm.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.hazz.kotlinmvp.base.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import sc.com.zuimeimm.base.BaseServerBean;
import sc.com.zuimeimm.ui.activity.login.LoginActivity;

/**
 * Observer of every server request: code 200 hands the bean to doSuccess, any other code to
 * onErrorData, which shows the server's message; -3 means the login has expired.
 */
public abstract class CommObserver<T> implements Observer<T> {

    public static final int RET_CODE_200 = 200;
    public static final int RET_CODE_F3 = -3;

    private Context context;

    public CommObserver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Receives answers with code 200, and also any value that is not a BaseServerBean, since such
     * a value carries no code to check.
     */
    public abstract void doSuccess(T t);

    public void onErrorData(BaseServerBean error) {
        if (!TextUtils.isEmpty(error.getMsg())) {
            showToast(error.getMsg());
        }
        // The message toast comes first, then the login screen opens; with a null context neither
        // happens.
        if (error.getCode() == RET_CODE_F3 && context != null) {//登录失效 跳转到登录
            LoginActivity.startActivity(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Example: a bean whose JSON had no code keeps the default 0, so it goes to onErrorData,
        // not doSuccess.
        if (t instanceof BaseServerBean && ((BaseServerBean) t).getCode() != RET_CODE_200) {
            onErrorData((BaseServerBean) t);
        } else {
            doSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Stream errors land here instead of in onNext, so this path closes the loading dialog
        // itself before showing the generic network message.
        if (context instanceof IBaseView) {
            ((IBaseView) context).dismissLoading();
        }
        showToast("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    /**
     * With a null context nothing is shown.
     */
    private void showToast(String msg) {
        if (context instanceof IBaseView) {
            ((IBaseView) context).toast(msg);
        } else if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
