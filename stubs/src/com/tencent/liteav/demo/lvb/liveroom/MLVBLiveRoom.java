// Stand-in for Tencent's MLVB live room: the streaming itself needs the vendor's native LiteAV SDK and cloud, which are not here; login succeeds so the app's code goes on to its room screens.
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;

public class MLVBLiveRoom {
    private static MLVBLiveRoom instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoom();
        }
        return instance;
    }

    /** Answers on the main thread, as the SDK does. */
    public void login(LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
