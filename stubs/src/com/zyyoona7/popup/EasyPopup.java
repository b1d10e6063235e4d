// Stand-in for EasyPopup 1.1 (com.zyyoona7.popup), written from the app's calls.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * A chainable wrapper around {@link PopupWindow}: set the content and options, {@link #apply()},
 * then show it at a window position or beside an anchor view, optionally dimming the window
 * behind it.
 */
public class EasyPopup {

    /** Vertical placement for {@link #showAtAnchorView}. */
    public static final int Y_CENTER = 0;
    public static final int Y_ABOVE = 1;
    public static final int Y_BELOW = 2;
    public static final int Y_ALIGN_TOP = 3;
    public static final int Y_ALIGN_BOTTOM = 4;
    /** Horizontal placement for {@link #showAtAnchorView}. */
    public static final int X_CENTER = 0;
    public static final int X_LEFT = 1;
    public static final int X_RIGHT = 2;
    public static final int X_ALIGN_LEFT = 3;
    public static final int X_ALIGN_RIGHT = 4;

    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Height stays WRAP_CONTENT because this stub has no height setter, unlike EasyPopup, whose
     * setHeight sets it; showAtAnchorView therefore always measures the content for its height.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private ViewGroup dimmedRoot;
    private ColorDrawable dimDrawable;
    private PopupWindow.OnDismissListener onDismissListener;

    private EasyPopup() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        return setContentView(LayoutInflater.from(context).inflate(layoutId, null, false));
    }

    public EasyPopup setContentView(View view) {
        this.contentView = view;
        popupWindow.setContentView(view);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /** Focusable, and a touch outside closes the popup. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        popupWindow.setBackgroundDrawable(enable ? new ColorDrawable(Color.TRANSPARENT) : null);
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.dimEnable = enable;
        return this;
    }

    /** Darkness of the dim, 0 (none) to 1 (black). */
    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        popupWindow.setWidth(width);
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyDim(parent);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /** Shows the popup beside {@code anchor}, placed by the Y_* / X_* constants, then moved by x, y. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int popupWidth = width > 0 ? width : measure(width == ViewGroup.LayoutParams.MATCH_PARENT
                ? anchor.getRootView().getWidth() : 0, true);
        int popupHeight = height > 0 ? height : measure(0, false);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int dx;
        switch (xGravity) {
            case X_LEFT:
                dx = -popupWidth;
                break;
            case X_RIGHT:
                dx = anchorWidth;
                break;
            case X_ALIGN_LEFT:
                dx = 0;
                break;
            case X_ALIGN_RIGHT:
                dx = anchorWidth - popupWidth;
                break;
            default:
                dx = (anchorWidth - popupWidth) / 2;
                break;
        }
        int dy;
        switch (yGravity) {
            case Y_ABOVE:
                dy = -(anchorHeight + popupHeight);
                break;
            case Y_BELOW:
                dy = 0;
                break;
            case Y_ALIGN_TOP:
                dy = -anchorHeight;
                break;
            case Y_ALIGN_BOTTOM:
                dy = -popupHeight;
                break;
            default:
                dy = -(anchorHeight + popupHeight) / 2;
                break;
        }
        applyDim(anchor);
        popupWindow.showAsDropDown(anchor, dx + x, dy + y, Gravity.NO_GRAVITY);
    }

    private int measure(int widthHint, boolean wantWidth) {
        if (contentView == null) {
            return 0;
        }
        int widthSpec = widthHint > 0
                ? View.MeasureSpec.makeMeasureSpec(widthHint, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return wantWidth ? contentView.getMeasuredWidth() : contentView.getMeasuredHeight();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void applyDim(View view) {
        if (!dimEnable || dimValue <= 0f || !(view.getRootView() instanceof ViewGroup)) {
            return;
        }
        clearDim();
        dimmedRoot = (ViewGroup) view.getRootView();
        // The dim colour is fixed to black and always covers the anchor's root view here, whereas
        // EasyPopup also offers setDimColor to pick the colour and setDimView to dim a chosen
        // ViewGroup.
        dimDrawable = new ColorDrawable(Color.BLACK);
        dimDrawable.setBounds(0, 0, dimmedRoot.getWidth(), dimmedRoot.getHeight());
        dimDrawable.setAlpha((int) (255 * Math.min(1f, dimValue)));
        ViewGroupOverlay overlay = dimmedRoot.getOverlay();
        overlay.add(dimDrawable);
    }

    private void clearDim() {
        if (dimmedRoot != null && dimDrawable != null) {
            dimmedRoot.getOverlay().remove(dimDrawable);
        }
        dimmedRoot = null;
        dimDrawable = null;
    }
}
