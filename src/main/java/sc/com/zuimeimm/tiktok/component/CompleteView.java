/*
 * Built entirely in code and hidden until the player reports STATE_PLAYBACK_COMPLETED; every other
 * state hides it again. The replay button reaches the player only through the controller passed to
 * attach, so until then taps do nothing.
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
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Covers the player when the video has played to its end, with a button that plays it again from
 * the start.
 */
public class CompleteView extends FrameLayout implements IControlComponent {

    private BaseVideoController mController;

    public CompleteView(Context context) {
        super(context);
        setVisibility(GONE);
        // Translucent black (alpha 0x99) laid over the video.
        setBackgroundColor(0x99000000);
        // Clickable, so taps on the dimmed area are taken here and do not reach the views
        // underneath.
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;

        TextView replay = new TextView(context);
        replay.setText("重新播放");
        replay.setTextColor(Color.WHITE);
        replay.setTextSize(14);
        replay.setBackgroundColor(0xFF2F7FD8);
        // Padding of 20 by 8 dp, turned into pixels with the screen density.
        replay.setPadding((int) (20 * density), (int) (8 * density), (int) (20 * density), (int) (8 * density));
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerControl player = mController == null ? null : mController.getMediaPlayer();
                if (player != null) {
                    // The view hides before seeking, so it is gone even before the play-state
                    // callback arrives. seekTo(0) followed by start then plays from the beginning.
                    setVisibility(GONE);
                    player.seekTo(0);
                    player.start();
                }
            }
        });
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
