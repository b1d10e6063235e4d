// Stand-in for Tencent's short-video (UGC) demo module screen: it needs the vendor's native LiteAV SDK and cloud, which are not here.
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TCVideoCutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("短视频功能暂不可用");
        setContentView(text);
    }
}
