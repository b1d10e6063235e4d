// Stand-in for Tencent's MLVB live-room demo module: live streaming needs the vendor's native LiteAV SDK and cloud, which are not here.
package com.tencent.liteav.demo.lvb.liveroom;

public interface IMLVBLiveRoomListener {
    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
