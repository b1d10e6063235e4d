/*
 * Base for activities that supply a layout id and the initView, initData, initListener and
 * processClick hooks, giving them a shared loading dialog, Saripaar form validation, toasts and
 * foreground tracking. onCreate fixes the order: title removal before super.onCreate, then the
 * Validator, registration with AppManager, inflating and binding the layout, creating the loading
 * dialog, and only then the subclass hooks, so those hooks can use bound views, hud and validator.
 * Clicks routed here go to processClick, and validation failures are shown as a toast of the first
 * error. onDestroy dismisses the dialog and hands the activity back to AppManager.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hyphenate.chatuidemo.saripaar.Verification;
import com.hyphenate.chatuidemo.utils.StatusBarCompat;
import com.hyphenate.chatuidemo.utils.ToastUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import sc.com.zuimeimm.util.AppManager;
import sc.com.zuimeimm.view.loading.KyLoadingBuilder;

public abstract class BaseJavaActivity extends AppCompatActivity implements View.OnClickListener, Validator.ValidationListener {

    public BaseJavaActivity mActivity;
    public Validator validator;
    private View mView;
    //Loading框
    public KyLoadingBuilder hud = null;
    /**
     * Read at the very start of onCreate, so a subclass must change it in a field initializer or
     * before calling super.onCreate.
     */
    public boolean isTitle = true;
    /**
     * Set true in onResume and false in onPause, so it is true only while the activity is in the
     * foreground.
     */
    boolean isVisiable = false;
    private ConnectivityManager manager;

    //默认隐藏标题栏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isTitle) {
            // requestWindowFeature has to run before any content is set, which is why it precedes
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        // Created before the subclass hooks run, so they can already call validator.validate().
        initValidator();
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
        // The layout is inflated here rather than by id so the same View can be bound and then
        // passed to setContentView.
        mView = View.inflate(this, getLayoutId(), null);
        ButterKnife.bind(mView);
        setContentView(mView);
        ButterKnife.bind(this);
        initLoadingDialog();
        initView();
        initData();
        initListener();
        registerCommonBtn();
    }

    private void initLoadingDialog() {
        hud = new KyLoadingBuilder(this);
    }

    public void showLoading() {
        // Unlike showLoadingDialog, this first dismisses the current dialog; any exception from
        // setText or show is only logged.
        dismissLoadingDialog();
        if (hud == null) {
            initLoadingDialog();
        }
        try {
            hud.setText("");
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示loadingDialog
     */
    public void showLoadingDialog() {
        if (hud == null) {
            initLoadingDialog();
        }
        try {
            hud.setText("");
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示loadingDialog
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        if (hud == null) {
            initLoadingDialog();
        }
        try {
            hud.setText("");
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消loadingDialog
     */
    public void dismissLoadingDialog() {
        // Creates a dialog when none exists so that dismiss needs no null check; showLoading and
        // onDestroy rely on this.
        if (hud == null) {
            initLoadingDialog();
        }
        hud.dismiss();
    }

    protected abstract void initView();
    protected abstract void initData();
    protected abstract void initListener();
    protected abstract void processClick(View view);
    protected abstract int getLayoutId();

    // 校验
    private void initValidator() {
        //注册校验规则
        Validator.registerAnnotation(Verification.class);
        // The Validator works on this activity's annotated fields and reports to
        // onValidationSucceeded or onValidationFailed below.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
    /**
     * 页面错误时候回调，比如加载失败，需要刷新。
     */
    protected void pageErrorToRefresh() {

    }

    protected void setTranslateBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    protected void setTranslateBar(boolean statusBarDarkFont) {
        StatusBarCompat.translucentStatusBar(this, statusBarDarkFont);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // All click handling is delegated to the subclass.
        processClick(v);

    }

    private void registerCommonBtn() {
    }


    public void changePager(int requestEveryThing) {
        changePager(requestEveryThing, null);
    }

    public void changePager(int requestEveryThing, String searchItem) {
    }

    public void toast(String resID) {
        Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resID) {
        Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
    }
    /**
     * 检查网络状态
     *
     * @return
     */
    private boolean checkNetworkState() {
        boolean flag = false;
        // 得到连接管理器对象
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which leaves flag false.
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }

        return flag;
    }
    /**
     * 检查网络状态
     */
    public void toastNoNot(String message) {
        // With no available network a fixed no-network text replaces message.
        if (checkNetworkState()) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("当前找不到网络");
        }
    }

    /**
     * Note the argument order: the offline text comes first.
     */
    public void toastNoNot(String offlineMessage, String onlineMessage) {
        if (checkNetworkState()) {
            ToastUtils.showToast(onlineMessage);
        } else {
            ToastUtils.showToast(offlineMessage);
        }
    }

    public int getScreenWidthPX() {
        try {
            WindowManager windowManager = getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels; // 当前屏幕的宽度
            return screenWidth;
        } catch (Exception e) {
            e.printStackTrace();
            // 0 is returned when the display metrics cannot be read.
            return 0;
        }
    }

    public int getScreenHeightPX() {
        try {
            WindowManager windowManager = getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeightPX = displayMetrics.heightPixels; // 当前屏幕的高度
            return screenHeightPX;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
        ButterKnife.unbind(this);
    }

    public boolean isActivityDestroyed() {
        // isFinishing is true as soon as finish has been called, even before onDestroy runs.
        return isFinishing();
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown, using the collated message of that field's failed rules;
        // for Verification fields this is the currentMessage set during the check.
        Toast.makeText(this, errors.get(0).getCollatedErrorMessage(this), Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class class1) {
        // Starts class1 through a plain Intent from mActivity, with no extras or flags.
        startActivity(new Intent(mActivity, class1));

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
    }

    public boolean isVisiable() {
        return isVisiable;
    }
}
