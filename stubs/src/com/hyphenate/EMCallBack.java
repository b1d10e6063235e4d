// Stand-in for the Hyphenate (Easemob) IM SDK callback: the vendor's SDK is native code talking to its IM cloud, which is not here.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
