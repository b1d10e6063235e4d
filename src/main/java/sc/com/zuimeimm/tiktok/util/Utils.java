package sc.com.zuimeimm.tiktok.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Helpers of the video players.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Detaches a view from its parent, so that the shared player can be added to another row or
     * page (a view has only one parent).
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
