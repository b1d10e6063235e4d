/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, so a
 * horizontally scrolling child such as a ViewPager keeps that gesture. Vertical gestures go on to
 * the normal pull-to-refresh handling.
 */
package sc.com.zuimeimm.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决ViewPager 与 SwipeRefreshLayout 嵌套滑动 事件冲突
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Fixed at 20 pixels rather than taken from ViewConfiguration, so the physical distance varies
     * with screen density.
     */
    private final int mTouchSlop;
    private float startX, startY;
    /**
     * True from the moment a gesture is judged horizontal until the next down, up or cancel.
     */
    private boolean mIsVpDragger;
    public MySwipeRefreshLayout(@NonNull Context context) {
        super(context);
        mTouchSlop = 20;
    }

    public MySwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = 20;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }

                // 获取当前的坐标
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴的位移，那么将事件交给ViewPager处理。
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
        }

        // 如果是Y轴位移大于X轴，事件交给SwipeRefreshLayout处理。
        return super.onInterceptTouchEvent(ev);
    }
}
