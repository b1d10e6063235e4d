// Stand-in for the Hyphenate (Easemob) IM client: the vendor's SDK is native code talking to its IM cloud, so this run's accounts, groups and conversations are kept in memory.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    public static final int ERROR_INVALID_ARGUMENT = 1;
    public static final int ERROR_WRONG_PASSWORD = 2;
    public static final int ERROR_NOT_LOGGED_IN = 3;
    public static final int ERROR_USER_ALREADY_LOGIN = 200;

    private static final EMClient instance = new EMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Accounts of this run: user name to password; a name is registered by its first login. */
    private final Map<String, String> accounts = new HashMap<>();
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager();
    private final EMPushManager pushManager = new EMPushManager(this);
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                code = ERROR_INVALID_ARGUMENT;
                error = "user name and password are required";
            } else if (currentUser != null) {
                code = ERROR_USER_ALREADY_LOGIN;
                error = "user already logged in: " + currentUser;
            } else if (accounts.containsKey(userName) && !accounts.get(userName).equals(password)) {
                code = ERROR_WRONG_PASSWORD;
                error = "wrong password";
            } else {
                accounts.put(userName, password);
                currentUser = userName;
            }
        }
        post(callback, code, error);
    }

    /**
     * The unbindToken argument is ignored, as there is no push token here; logout always succeeds.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        post(callback, 0, null);
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    /** The logged-in user name, or null. */
    synchronized String getCurrentUser() {
        return currentUser;
    }

    synchronized void checkLoggedIn() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
    }

    private void post(final EMCallBack callback, final int code, final String error) {
        if (callback == null) {
            return;
        }
        // Callbacks run on the main thread here. The SDK calls them from its own worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }
}
