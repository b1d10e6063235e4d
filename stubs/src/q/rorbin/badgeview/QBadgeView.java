// Stand-in for BadgeView (q.rorbin.badgeview), written from the app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Draws a number badge over a target view. The badge view sits in the overlay of the target (or
 * of the target's parent when the target is not a ViewGroup) and draws itself at the gravity
 * corner of the target's bounds. 0 hides the badge, a negative number shows a dot, and numbers
 * over 99 show "99+".
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private View target;
    private ViewGroup host;
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;

    private final OnLayoutChangeListener relayout = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            layoutInHost();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        padding = dp(5);
        offsetX = dp(1);
        offsetY = dp(1);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (host != null) {
            host.getOverlay().remove(this);
            target.removeOnLayoutChangeListener(relayout);
            host = null;
            target = null;
        }
        if (targetView == null) {
            return this;
        }
        // BadgeView moves the target into a new container in its parent. This stub instead adds
        // the badge to the overlay of the target, when the target is a ViewGroup, or of its
        // parent, so the view tree is left unchanged.
        ViewParent parent = targetView.getParent();
        if (targetView instanceof ViewGroup) {
            host = (ViewGroup) targetView;
        } else if (parent instanceof ViewGroup) {
            host = (ViewGroup) parent;
        } else {
            throw new IllegalStateException("the badge target must be a ViewGroup or sit in one");
        }
        target = targetView;
        host.getOverlay().add(this);
        target.addOnLayoutChangeListener(relayout);
        layoutInHost();
        return this;
    }

    private void layoutInHost() {
        if (host != null) {
            layout(0, 0, host.getWidth(), host.getHeight());
            invalidate();
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    public int getBadgeGravity() {
        return badgeGravity;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        if (showShadow) {
            backgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    public int getBadgeBackgroundColor() {
        return backgroundPaint.getColor();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null || badgeNumber == 0) {
            return;
        }
        String text = badgeNumber < 0 ? "" : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float height = badgeNumber < 0 ? dp(8) : textHeight + 2 * padding;
        float width = badgeNumber < 0 ? height : Math.max(height, textPaint.measureText(text) + 2 * padding);

        // The target's bounds in the host's coordinates.
        float left = target == host ? 0 : target.getLeft();
        float top = target == host ? 0 : target.getTop();
        float right = left + target.getWidth();
        float bottom = top + target.getHeight();

        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x;
        if (horizontal == Gravity.LEFT) {
            x = left + offsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = (left + right - width) / 2 + offsetX;
        } else {
            x = right - offsetX - width;
        }
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float y;
        if (vertical == Gravity.BOTTOM) {
            y = bottom - offsetY - height;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            y = (top + bottom - height) / 2 + offsetY;
        } else {
            y = top + offsetY;
        }
        badgeRect.set(x, y, x + width, y + height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
