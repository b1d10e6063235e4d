/*
 * Compares the decor view's visible display frame height on each layout pass with a stored
 * baseline. The first pass only records it; afterwards a change over 200 px either way is reported
 * to the listener and becomes the new baseline, while smaller changes are dropped and leave the
 * baseline where it was.
 */
package sc.com.zuimeimm.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of the activity's root view and reports when the soft keyboard
 * opens or closes, with the keyboard's height.
 */
public class SoftKeyBoardListener {
    private View rootView;
    // Visible height of the root view when last measured; 0 until the first layout.
    private int rootViewVisibleHeight;
    /**
     * Null until setListener is called; changes seen before then still move the baseline, just
     * without a callback.
     */
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // 0 marks no measurement yet, so the first pass reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // A shrink of more than 200 px is taken as the keyboard opening, a growth as closing.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        // E.g. baseline 1800 and now 1000 reports 800 as the keyboard height and
                        // stores 1000.
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Changes of 200 px or less, e.g. 1800 to 1700, match neither check, so several
                // small ones can add up to a later report.
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
