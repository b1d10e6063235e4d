// Stand-in for the click guide library (com.click.guide.guide_lib), written from the app's calls.
package com.click.guide.guide_lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.click.guide.guide_lib.interfaces.CallBack;

/**
 * Swipeable guide pages (one full-size image each) with a row of indicator points: pointImages[0]
 * marks the current page and pointImages[1] the others.
 */
public class GuideCustomViews extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout points;
    private int[] pageImages = new int[0];
    private int[] pointImages = new int[0];
    private CallBack callBack;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updatePoints(position);
            if (callBack != null) {
                callBack.callSlidingPosition(position);
                if (position == pageImages.length - 1) {
                    callBack.callSlidingLast();
                }
            }
        }
    };

    public GuideCustomViews(Context context) {
        this(context, null);
    }

    public GuideCustomViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideCustomViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(30);
        addView(points, params);
    }

    public void setData(int[] pageImages, int[] pointImages, CallBack callBack) {
        this.pageImages = pageImages == null ? new int[0] : pageImages;
        this.pointImages = pointImages == null ? new int[0] : pointImages;
        this.callBack = callBack;
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GuideCustomViews.this.pageImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(GuideCustomViews.this.pageImages[position]);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == GuideCustomViews.this.pageImages.length - 1 && GuideCustomViews.this.callBack != null) {
                            GuideCustomViews.this.callBack.onClickLastListener();
                        }
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        points.removeAllViews();
        if (this.pointImages.length >= 2) {
            for (int i = 0; i < this.pageImages.length; i++) {
                ImageView point = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.leftMargin = dp(4);
                params.rightMargin = dp(4);
                points.addView(point, params);
            }
        }
        updatePoints(0);
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i)).setImageResource(i == selected ? pointImages[0] : pointImages[1]);
        }
    }

    /** Drops the pages and the callback. */
    public void clear() {
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.setAdapter(null);
        points.removeAllViews();
        callBack = null;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
