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
        setContentView(page(this, "直播推流暂不可用"));
    }

    /** A white page with the room title the screen was given and a note on what is not here. */
    public static LinearLayout page(Activity screen, String missing) {
        int pad = (int) (16 * screen.getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(screen);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(screen);
        title.setText(screen.getIntent().getStringExtra("room_title"));
        title.setTextColor(Color.parseColor("#212121"));
        title.setTextSize(20);
        page.addView(title);
        TextView note = new TextView(screen);
        note.setText(missing);
        note.setTextColor(Color.parseColor("#757575"));
        page.addView(note);
        return page;
    }
}
