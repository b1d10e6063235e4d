/*
 * Two pieces work together here. swapXY rewrites each event in place before ViewPager's own drag
 * logic sees it, and the transformer undoes the sideways offset that ViewPager gives each page.
 */
package sc.com.zuimeimm.tiktok;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages follow each other from top to bottom: a swipe up shows the next page, a
 * swipe down the previous one. Touches are handed to ViewPager with x and y swapped, and each page
 * is moved back under the pager and shifted vertically instead.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // With a height of 1920, the next page (position 1) is pulled back by its width
                // and placed 1920 px below. At position 0 both shifts are zero.
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    /** Maps a vertical move to the horizontal one ViewPager understands, and back. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Scales each axis to the other's size: on a 1080×1920 view, y=960 becomes x=540.
            // Before layout the sizes are 0, so the event passes unchanged. setLocation changes
            // the event itself, which is why the intercept path swaps it back.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
