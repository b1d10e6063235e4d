/*
 * Looks up the platform dimension status_bar_height by name at run time; getIdentifier returns 0
 * when it is not found, and the method then returns 0.
 */
package sc.com.zuimeimm.util.lxtool;

import android.content.Context;

public class LxStatusBarTool {

    /**
     * 状态栏高度（像素），取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusbarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
