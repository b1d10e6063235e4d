/*
 * fromAttributeSet reads the QMUIRoundButton styleable once and configures a new instance;
 * afterwards onBoundsChange recomputes the corner radius on every resize while radiusAdjustBounds
 * is set. A fixed qmui_radius and the adjusting flag never act together, because the fixed value
 * is applied only when adjusting is off.
 */
package sc.com.zuimeimm.view.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import sc.com.zuimeimm.R;

/**
 * Background of QMUIRoundButton: a solid shape with an optional border, read from the
 * qmui_* attributes. With qmui_isRadiusAdjustBounds (the default) the corner radius is half the
 * shorter side, so the button has round ends; otherwise qmui_radius is used.
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {
    private static final int DEFAULT_COLOR = Color.parseColor("#FF4A6F");
    /**
     * Defaults to true like the attribute, so an instance made with new rather than
     * fromAttributeSet also gets round ends.
     */
    private boolean radiusAdjustBounds = true;

    public static QMUIRoundButtonDrawable fromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList bgColor = array.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList borderColor = array.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int borderWidth = array.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 0);
        boolean adjustBounds = array.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, true);
        int radius = array.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        // Every value is read before recycle, as a TypedArray must not be used after it.
        array.recycle();

        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        drawable.setColor(bgColor != null ? bgColor : ColorStateList.valueOf(DEFAULT_COLOR));
        // A stroke needs both a positive width and a border color; either alone draws no border.
        if (borderWidth > 0 && borderColor != null) {
            drawable.setStroke(borderWidth, borderColor);
        }
        drawable.radiusAdjustBounds = adjustBounds;
        if (!adjustBounds) {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (radiusAdjustBounds) {
            // E.g. 300 × 90 bounds give radius 45, a pill; a square gives a circle.
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
