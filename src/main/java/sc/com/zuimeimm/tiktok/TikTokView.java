/*
 * Reacts to two inputs: play-state callbacks from the controller it is attached to, and taps on
 * itself. attach stores the controller, the click listener asks it for the media player, and
 * onPlayStateChanged sets the cover and the play sign. On STATE_IDLE the controller reference is
 * cleared, so taps on a released page do nothing until the next attach. onFinishInflate must run
 * before any state callback, since it creates the play sign used there.
 */
package sc.com.zuimeimm.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.VideoView;

import sc.com.zuimeimm.R;

/**
 * The layer over a feed page's video (item_tiktok: cover {@code iv_thumb}, title {@code tv_title}).
 * While its page plays it is a private component of the TikTokController: the cover hides once the
 * video plays, a tap pauses or resumes, and a play sign shows while paused.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView mThumb;
    private ImageView mPlayIcon;
    private BaseVideoController mController;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored if there is no controller (never attached, or cleared on
                // idle) or no player yet.
                MediaPlayerControl player = mController == null ? null : mController.getMediaPlayer();
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mThumb = findViewById(R.id.iv_thumb);
        // Built in code and added last, so it draws above the inflated cover and title.
        mPlayIcon = new ImageView(getContext());
        mPlayIcon.setImageResource(android.R.drawable.ic_media_play);
        mPlayIcon.setVisibility(GONE);
        // 64 dp turned into pixels; on a density of 3.0 this is 192 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(mPlayIcon, new LayoutParams(size, size, Gravity.CENTER));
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
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Released: the page shows its cover again and no longer drives the player.
                mController = null;
                setThumbVisible(true);
                mPlayIcon.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                setThumbVisible(false);
                mPlayIcon.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                setThumbVisible(false);
                mPlayIcon.setVisibility(VISIBLE);
                break;
            // On error the cover returns and no play sign shows, the same as idle, but the
            // controller is kept.
            case VideoView.STATE_ERROR:
                setThumbVisible(true);
                mPlayIcon.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * If the layout lacks iv_thumb, findViewById left mThumb null and the cover changes are
     * skipped.
     */
    private void setThumbVisible(boolean visible) {
        if (mThumb != null) {
            mThumb.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
