/*
 * Reserves space for the status bar: a plain View whose measured height is replaced by the status
 * bar height that LxStatusBarTool reports, whatever height the layout requested.
 */
package sc.com.zuimeimm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import sc.com.zuimeimm.util.lxtool.LxStatusBarTool;

public class StatusView extends View {

    private Context context;

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int statusbarHeight = LxStatusBarTool.getStatusbarHeight(context);
        int measureSpec = MeasureSpec.makeMeasureSpec(-1, MeasureSpec.UNSPECIFIED);
        // With UNSPECIFIED mode the mode bits are zero, so this spec int equals the status bar
        // height, and it is passed on as the measured height.
        int height = MeasureSpec.makeMeasureSpec(statusbarHeight, MeasureSpec.UNSPECIFIED);
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(measureSpec, height);
    }
}
