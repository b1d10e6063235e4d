// Stand-in for Tencent X5 (TBS) WebResourceRequest: the vendor's engine is native; this carries the system WebView's request URL.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
