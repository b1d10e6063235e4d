// Stand-in for ShareSDK's one-key share: the vendor's share service is a cloud service that is not here, so show() shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
    private String platform;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The share service is not here: nothing is sent and nothing is shown. */
    public void show(Context context) {
        Log.w("OnekeyShare", "share service not available: " + platform + " " + url);
    }
}
