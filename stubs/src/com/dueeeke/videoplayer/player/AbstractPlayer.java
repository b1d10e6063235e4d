// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written from the app's calls.
package com.dueeeke.videoplayer.player;

/**
 * The player engine a VideoView is typed with. The app only names this type; VideoView plays
 * through android.media.MediaPlayer.
 */
public abstract class AbstractPlayer {
}
