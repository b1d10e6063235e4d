package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import sc.com.zuimeimm.App;

public class ToastUtils {
    static Toast toast = null;
    private  static Toast customToast = null;
    public static void show(Context mcontext, String text) {
        try {
            // Only one toast is reused, so rapid calls replace the text instead of queuing toasts.
            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(mcontext, text, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {// 解决在子线程中调用Toast的异常情况处理
            // A toast needs a Looper on the calling thread; a looper-less thread hands it to the
            // main thread and goes on.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mcontext, text, Toast.LENGTH_SHORT).show());
        }
    }
    /**
     * toast提示
     *
     * @param message
     */
    public static void showToast(String message) {
        // Uses the application context, so no caller context is needed.
        Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * toast提示，时长固定为短时
     *
     * @param message
     * @param duration
     */
    public static void showToast(String message, int duration) {
        Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show();
    }

}
