// Stand-in for the Hyphenate (Easemob) IM SDK density helper: the vendor's SDK is native code talking to its IM cloud, which is not here.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
