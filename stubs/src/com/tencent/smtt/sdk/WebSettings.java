// Stand-in for Tencent X5 (TBS) WebSettings constants: the vendor's engine is native; the system WebView's settings are used.
package com.tencent.smtt.sdk;

public final class WebSettings {
    public static final int LOAD_NORMAL = android.webkit.WebSettings.LOAD_NORMAL;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private WebSettings() {
    }
}
