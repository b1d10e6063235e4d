/*
 * mPlayState mirrors the last play state and mShowing tracks the controls. Two runnables, posted
 * on this view, hide the controls and refresh the progress bar every 500 ms while the controls
 * show. Touches go to a GestureDetector, whose callbacks call show, hide, togglePlay or onDrag,
 * and onTouchEvent finishes a drag by seeking. Components are recognised by type as they are
 * added, so TitleView, VodControlView and GestureView must be added through addControlComponent
 * before they can be shown or updated.
 */
package sc.com.zuimeimm.tiktok.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Controller of the inline players (lists, course page). A tap shows or hides the controls (the
 * TitleView and the VodControlView), which hide again after a few seconds of play; a double tap
 * plays or pauses; a sideways drag seeks, the GestureView showing where to. When the player is
 * released the private components (the cover of the row that played) are dropped.
 */
public class StandardVideoController extends BaseVideoController {

    /**
     * While playing, shown controls hide 4 s after the last show().
     */
    private static final int HIDE_DELAY_MS = 4000;
    /** A drag across the whole width moves at most this far. */
    private static final long SEEK_SPAN_MS = 180000;

    private TitleView mTitleView;
    private VodControlView mVodControlView;
    private GestureView mGestureView;
    /**
     * Starts as idle, so show and togglePlay do nothing before the first state callback.
     */
    private int mPlayState = VideoView.STATE_IDLE;
    private boolean mShowing;

    private final GestureDetector mGestureDetector;
    /**
     * Drag state: mScrollStarted resets on each down, and mSeeking is decided by the first move.
     * mSeekFrom is the position when the drag began, and mSeekPosition is the clamped target
     * applied on release.
     */
    private boolean mScrollStarted;
    private boolean mSeeking;
    private long mSeekFrom;
    private long mSeekPosition;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            MediaPlayerControl player = getMediaPlayer();
            // The loop stops itself once the controls are hidden or the player is gone; show()
            // starts it again.
            if (!mShowing || player == null) {
                return;
            }
            if (mVodControlView != null) {
                mVodControlView.setProgress(player.getDuration(), player.getCurrentPosition());
            }
            postDelayed(this, 500);
        }
    };

    public StandardVideoController(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch clears the flag, so the next first move decides the drag anew.
                mScrollStarted = false;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                togglePlay();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onDrag(e1, e2, distanceX, distanceY);
            }
        });
    }

    @Override
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        super.addControlComponent(component, isPrivate);
        // If several components of one type are added, the last one is kept here; all of them
        // still go to the base class.
        if (component instanceof TitleView) {
            mTitleView = (TitleView) component;
        } else if (component instanceof VodControlView) {
            mVodControlView = (VodControlView) component;
        } else if (component instanceof GestureView) {
            mGestureView = (GestureView) component;
        }
    }

    /** The states in which the video is open, so that the controls and gestures make sense. */
    private boolean isInPlaybackState() {
        // Idle, preparing, error and completed are excluded, as is any state with no player.
        return getMediaPlayer() != null && (mPlayState == VideoView.STATE_PREPARED
                || mPlayState == VideoView.STATE_PLAYING || mPlayState == VideoView.STATE_PAUSED
                || mPlayState == VideoView.STATE_BUFFERING || mPlayState == VideoView.STATE_BUFFERED);
    }

    /** Shows the controls, or keeps them shown, and (while playing) hides them after a delay. */
    void show() {
        if (!isInPlaybackState()) {
            return;
        }
        // A pending hide is cancelled first, so repeated show() calls push the timeout back
        // instead of stacking hides.
        removeCallbacks(mHide);
        if (!mShowing) {
            mShowing = true;
            setControlsVisibility(VISIBLE);
            removeCallbacks(mUpdateProgress);
            post(mUpdateProgress);
        }
        // While paused, the controls stay until a tap or a state change hides them.
        if (mPlayState != VideoView.STATE_PAUSED) {
            postDelayed(mHide, HIDE_DELAY_MS);
        }
    }

    void hide() {
        removeCallbacks(mHide);
        removeCallbacks(mUpdateProgress);
        mShowing = false;
        setControlsVisibility(GONE);
    }

    private void setControlsVisibility(int visibility) {
        if (mTitleView != null) {
            mTitleView.setVisibility(visibility);
        }
        if (mVodControlView != null) {
            mVodControlView.setVisibility(visibility);
        }
    }

    void togglePlay() {
        MediaPlayerControl player = getMediaPlayer();
        if (!isInPlaybackState()) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    private boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        MediaPlayerControl player = getMediaPlayer();
        if (!mScrollStarted) {
            // The first move decides: sideways seeks, anything else is left alone.
            mScrollStarted = true;
            // Sideways wins ties, so distanceX 10 with distanceY 10 counts as a seek. Duration and
            // width must be positive, because they serve as the span and the divisor below.
            mSeeking = Math.abs(distanceX) >= Math.abs(distanceY) && isInPlaybackState()
                    && player.getDuration() > 0 && getWidth() > 0;
            if (mSeeking) {
                mSeekFrom = player.getCurrentPosition();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent, such as a list or a pager, from taking over the
                    // gesture while seeking.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        if (!mSeeking || e1 == null) {
            return false;
        }
        long duration = player.getDuration();
        // For a 600000 ms video at a width of 1000 px, a +250 px drag that starts at 60000 ms uses
        // a span of 180000, giving a target of 60000 + 45000 = 105000 ms. A shorter video uses its
        // own duration as the span.
        long span = Math.min(duration, SEEK_SPAN_MS);
        long position = mSeekFrom + (long) ((e2.getX() - e1.getX()) / getWidth() * span);
        // Clamped to the range 0 to duration, so a long drag past either edge stops at the start
        // or the end.
        mSeekPosition = Math.max(0, Math.min(duration, position));
        if (mGestureView != null) {
            mGestureView.showSeek(mSeekPosition, duration);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (mSeeking && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mSeeking = false;
            if (mGestureView != null) {
                mGestureView.hideSeek();
            }
            MediaPlayerControl player = getMediaPlayer();
            // A cancel just drops the seek. An up applies mSeekPosition and brings up the
            // controls, so the new position is shown.
            if (action == MotionEvent.ACTION_UP && player != null && isInPlaybackState()) {
                player.seekTo(mSeekPosition);
                show();
            }
        }
        // Always consumes the event, so the detector receives the whole gesture.
        return true;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        mPlayState = playState;
        switch (playState) {
            case VideoView.STATE_IDLE:
                hide();
                // Clears an unfinished drag, so a later up cannot seek a released player.
                mSeeking = false;
                removeAllPrivateComponents();
                break;
            case VideoView.STATE_PLAYING:
                if (mShowing) {
                    // Restarts the hide timer that a pause stopped.
                    show();
                }
                break;
            case VideoView.STATE_PAUSED:
                show();
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                hide();
                break;
            default:
                break;
        }
    }
}
