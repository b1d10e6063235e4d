/*
 * Extends the video library's base controller with no views or gestures of its own. Its one rule
 * is to clear the private components whenever playback returns to idle.
 */
package sc.com.zuimeimm.tiktok;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Controller of the short-video feed. It draws nothing itself: the playing page's TikTokView is
 * added as a private component and shows the cover and takes the taps. When the player is
 * released, that page's view is dropped, so the next page's view takes over.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_IDLE) {
            // Runs on every idle, so the controller keeps no page's view once the player is
            // released.
            removeAllPrivateComponents();
        }
    }
}
