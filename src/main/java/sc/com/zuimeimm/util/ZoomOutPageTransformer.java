/*
 * ViewPager calls transformPage for each page with its offset from the center, -1 to 1 for pages
 * in view. Outside that range a page gets the minimum scale and alpha; inside, scale falls
 * linearly with distance to a floor of 0.85 and alpha maps that scale onto 0.5 to 1.
 */
package sc.com.zuimeimm.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages beside the current one are shrunk and faded; the current page is shown at full size.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            return;
        }
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = view.getHeight() * (1 - scaleFactor) / 2;
        float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;
        if (position < 0) {
            view.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            view.setTranslationX(-horzMargin + vertMargin / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // E.g. position 0.1 gives scale 0.9 and alpha 0.5 + 0.05 / 0.15 × 0.5, about 0.667.
        view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
