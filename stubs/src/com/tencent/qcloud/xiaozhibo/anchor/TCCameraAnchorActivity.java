// Stand-in for Tencent's live-streaming demo module anchor screen: pushing the stream needs the vendor's native LiteAV SDK and cloud, which are not here, so it shows the room title it is given.
package com.tencent.qcloud.xiaozhibo.anchor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TCCameraAnchorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("room_title"));
        title.setTextColor(Color.parseColor("#212121"));
        title.setTextSize(20);
        page.addView(title);
        TextView note = new TextView(this);
        note.setText("直播推流暂不可用");
        note.setTextColor(Color.parseColor("#757575"));
        page.addView(note);
        setContentView(page);
    }
}
