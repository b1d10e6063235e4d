// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written from the app's calls.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/** Keeps VideoViews by tag so that one screen's player can be found and released from another. */
public class VideoViewManager {

    private static VideoViewManager sInstance;
    private final Map<String, VideoView> videoViews = new HashMap<>();

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    /**
     * This stub only stores views; DKVideoPlayer's manager also finds and releases them by tag.
     */
    public void add(VideoView videoView, String tag) {
        videoViews.put(tag, videoView);
    }
}
