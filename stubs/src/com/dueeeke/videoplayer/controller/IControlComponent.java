// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written from the app's calls.
package com.dueeeke.videoplayer.controller;

import android.view.View;

/** A piece of player UI (title bar, progress bar, error page…) driven by a BaseVideoController. */
public interface IControlComponent {

    /** Called when the component is added to a controller; the player may still be unset. */
    void attach(BaseVideoController controller);

    View getView();

    /** One of the VideoView.STATE_* values. */
    void onPlayStateChanged(int playState);

    /** One of the VideoView.PLAYER_* values. */
    void onPlayerStateChanged(int playerState);
}
