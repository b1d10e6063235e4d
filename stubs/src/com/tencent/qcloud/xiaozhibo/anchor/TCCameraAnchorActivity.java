// Stand-in for Tencent's live-streaming demo module screen: it needs the vendor's native LiteAV SDK and cloud, which are not here.
package com.tencent.qcloud.xiaozhibo.anchor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TCCameraAnchorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("直播功能暂不可用");
        setContentView(text);
    }
}
