// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written from the app's calls.
package com.dueeeke.videoplayer.controller;

/** What a controller and its components may ask of the player (VideoView implements it). */
public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    int getCurrentPlayState();

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();
}
