// Stand-in for Tencent X5 (TBS) WebViewClient: the vendor's engine is native, so the system WebView's callbacks are passed on.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient extends android.webkit.WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public final void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted(x5(view), url, favicon);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished(x5(view), url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
        return shouldOverrideUrlLoading(x5(view), new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }
        });
    }

    private static WebView x5(android.webkit.WebView view) {
        return view instanceof WebView ? (WebView) view : null;
    }
}
