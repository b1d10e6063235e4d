/*
 * A passive display that never uses the controller, since attach ignores it.
 * StandardVideoController drives it during a drag by calling the package-private showSeek and
 * hideSeek. A release to idle also hides it, so a drag cut short when the player stops leaves
 * nothing on screen.
 */
package sc.com.zuimeimm.tiktok.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Shows where a sideways drag over the player will seek to ("01:20 / 05:00"), while the drag lasts.
 * StandardVideoController reads the drag.
 */
public class GestureView extends FrameLayout implements IControlComponent {

    private final TextView mSeekText;

    public GestureView(Context context) {
        super(context);
        setVisibility(GONE);
        // 12 dp of padding around the text, converted to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mSeekText = new TextView(context);
        mSeekText.setTextColor(Color.WHITE);
        mSeekText.setTextSize(18);
        mSeekText.setPadding(padding, padding, padding, padding);
        mSeekText.setBackgroundColor(0xCC000000);
        addView(mSeekText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void showSeek(long position, long duration) {
        // Both values are taken as the caller gives them and formatted by
        // VodControlView.stringForTime.
        mSeekText.setText(VodControlView.stringForTime(position) + " / " + VodControlView.stringForTime(duration));
        setVisibility(VISIBLE);
    }

    void hideSeek() {
        setVisibility(GONE);
    }

    @Override
    public void attach(BaseVideoController controller) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_IDLE) {
            hideSeek();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
