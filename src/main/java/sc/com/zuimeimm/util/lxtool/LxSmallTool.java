/*
 * Reads the context's display metrics: screen width in pixels, and dp to px rounded to nearest by
 * adding 0.5 before truncating, e.g. 10.3 dp at density 2 is 21 px.
 */
package sc.com.zuimeimm.util.lxtool;

import android.content.Context;

public class LxSmallTool {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
