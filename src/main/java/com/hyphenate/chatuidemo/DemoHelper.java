/*
 * Wraps the IM client's log-in and log-out in a lazily built singleton that also remembers the
 * current chat user name. login closes the local chat store and records the name before the client
 * answers, then on success marks MainActivity as logged in to the chat. logout clears that mark,
 * the name and the store only once the client reports success. Both pass every event on to the
 * caller's callback, which may be null.
 */
package com.hyphenate.chatuidemo;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import sc.com.zuimeimm.ui.activity.MainActivity;

/**
 * The chat (IM) session of the logged-in user.
 */
public class DemoHelper {
    private static DemoHelper instance = null;

    /** The IM user name of the current user. */
    private String username;

    private DemoHelper() {
    }

    /**
     * Synchronized so two threads calling at once cannot build two helpers.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public String getCurrentUserName() {
        return username;
    }

    public void setCurrentUserName(String username) {
        this.username = username;
    }

    /**
     * Logs in to the chat after the app's own log-in; the callback hears back on the main thread.
     */
    public void login(String userName, String password, final EMCallBack callback) {
        DemoDBManager.getInstance().closeDB();
        // Set before the client answers, so getCurrentUserName already returns it during the
        // log-in; ChatFragment compares message senders with this name to pick out its own
        // messages.
        setCurrentUserName(userName);
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                MainActivity.setHadLoginHuanXin(true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * @param unbindToken also stop offline push to this device
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                MainActivity.setHadLoginHuanXin(false);
                // Name and flag are reset only here, on success; a failed log-out keeps both.
                setCurrentUserName(null);
                DemoDBManager.getInstance().closeDB();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
