// Stand-in for EaseUI's switch button (Easemob's UI kit for its IM SDK, whose art is not here): a plain track and thumb whose colour and side show the state.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class EaseSwitchButton extends FrameLayout {
    private static final int OPEN_COLOR = Color.parseColor("#4CAF50");
    private static final int CLOSED_COLOR = Color.parseColor("#BDBDBD");

    private final View thumb;
    private boolean open;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        // The attrs are passed on, but EaseUI's own switch attributes, such as the starting state,
        // are not read here. Every switch starts closed.
        super(context, attrs);
        thumb = new View(context);
        thumb.setBackgroundColor(Color.WHITE);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(thumb, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
        show();
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        show();
    }

    public void closeSwitch() {
        open = false;
        show();
    }

    private void show() {
        setBackgroundColor(open ? OPEN_COLOR : CLOSED_COLOR);
        ((LayoutParams) thumb.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | (open ? Gravity.END : Gravity.START);
        thumb.requestLayout();
    }
}
