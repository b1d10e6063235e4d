/*
 * Mirrors CompleteView for failures: hidden except in STATE_ERROR, with a message and a retry
 * button stacked in a centred vertical box. Retry goes through the controller stored by attach.
 * With no controller, or no player yet, the tap does nothing and the view stays up.
 */
package sc.com.zuimeimm.tiktok.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Covers the player when playback fails, with a retry button that opens the video again.
 */
public class ErrorView extends FrameLayout implements IControlComponent {

    private BaseVideoController mController;

    public ErrorView(Context context) {
        super(context);
        setVisibility(GONE);
        // Darker than CompleteView's cover: black at alpha 0xCC.
        setBackgroundColor(0xCC000000);
        // Taps on the error page do not reach the controls underneath.
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Centres the message and the button on each other; the box as a whole is centred in the
        // frame further down.
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView message = new TextView(context);
        message.setText("视频播放异常");
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        box.addView(message);

        TextView retry = new TextView(context);
        retry.setText("重试");
        retry.setTextColor(Color.WHITE);
        retry.setTextSize(14);
        retry.setBackgroundColor(0xFFE0493C);
        retry.setPadding((int) (20 * density), (int) (6 * density), (int) (20 * density), (int) (6 * density));
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12 dp gap between the message and the button; at a density of 2.0 that is 24 px.
        retryParams.topMargin = (int) (12 * density);
        box.addView(retry, retryParams);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerControl player = mController == null ? null : mController.getMediaPlayer();
                if (player != null) {
                    // Hidden at once, then start() is called on the player. If playback reports
                    // STATE_ERROR again, onPlayStateChanged shows this view once more.
                    setVisibility(GONE);
                    player.start();
                }
            }
        });

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(BaseVideoController controller) {
        mController = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state other than error hides it, so leaving the error state clears the view
        // whichever way it happens.
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
