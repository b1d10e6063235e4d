/*
 * onMeasure replaces the height spec with AT_MOST Integer.MAX_VALUE >> 2, so the list measures to
 * the total height of its rows instead of the parent's limit. The shift keeps the size inside the
 * 30 bits a MeasureSpec has for it, the top two bits holding the mode.
 */
package sc.com.zuimeimm.view.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView as tall as all its rows, for use inside a scrolling parent.
 */
public class FullListView extends RecyclerView {

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
