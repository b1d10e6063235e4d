/*
 * Keeps one process-wide map from url to page position, guarded by synchronized methods. Tasks are
 * added and removed as pages come and go, and resumePreload walks the map once the pager settles.
 * getPlayUrl and pausePreload touch no state.
 */
package sc.com.zuimeimm.tiktok.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dueeeke.videoplayer.util.L;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the short-video feed's preload tasks: the url of each page the pager has built, with its
 * position. Nothing is downloaded ahead here (there is no local video cache), so a resumed task is
 * only logged and {@link #getPlayUrl} hands back the url itself.
 */
public class PreloadManager {

    /**
     * Created lazily by getInstance under the class lock, then kept for the life of the process.
     */
    private static PreloadManager sPreloadManager;

    /** url → position of the page that asked for it. */
    private final Map<String, Integer> mPreloadTasks = new LinkedHashMap<>();

    private PreloadManager() {
    }

    /** One manager for all feeds; the context is not needed without a cache. */
    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager();
        }
        return sPreloadManager;
    }

    public synchronized void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Empty or null urls are dropped. Adding a url again overwrites its position but keeps its
        // original place in the LinkedHashMap's order.
        mPreloadTasks.put(url, position);
    }

    public synchronized void removePreloadTask(String url) {
        if (url != null) {
            mPreloadTasks.remove(url);
        }
    }

    /**
     * The pager is moving: tasks are prepared only once it settles. Nothing is being fetched here,
     * so there is nothing to stop.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
    }

    /**
     * The pager settled on {@code position}: the tasks ahead of it in the scroll direction (earlier
     * pages when scrolling back) are the ones to prepare.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (Map.Entry<String, Integer> task : mPreloadTasks.entrySet()) {
            int taskPosition = task.getValue();
            // Scrolling forward and settled at position 3, this picks tasks at 4, 5 and so on;
            // scrolling back, it picks 2, 1 and so on. The current page itself is never picked.
            if (isReverseScroll ? taskPosition < position : taskPosition > position) {
                L.i("preload " + taskPosition + " (no cache, played from the network): " + task.getKey());
            }
        }
    }

    /** The url to hand to the player; without a cache it is the video's own url. */
    public String getPlayUrl(String url) {
        return url;
    }
}
