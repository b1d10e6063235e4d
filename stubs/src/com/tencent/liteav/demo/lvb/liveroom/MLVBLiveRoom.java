// Stand-in for Tencent's MLVB live room: live streaming needs the vendor's native LiteAV SDK and cloud, which are not here, so login reports an error.
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;

public class MLVBLiveRoom {
    /** Error code the stand-in reports: live streaming is not available here. */
    public static final int ERR_SERVICE_NOT_AVAILABLE = -1;

    private static MLVBLiveRoom instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoom();
        }
        return instance;
    }

    public void login(LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERR_SERVICE_NOT_AVAILABLE, "live streaming service not available");
                }
            }
        });
    }
}
