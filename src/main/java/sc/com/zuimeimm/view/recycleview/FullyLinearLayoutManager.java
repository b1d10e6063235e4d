/*
 * Only passes its constructor arguments on to LinearLayoutManager; measuring, layout and scrolling
 * are all the parent's own.
 */
package sc.com.zuimeimm.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager (it measures all its rows) for a RecyclerView inside a scrolling parent;
 * callers turn its own scrolling off by overriding canScrollVertically.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
