/*
 * A button whose background is a shape drawable built from its XML attributes. All three
 * constructors pass through init, which builds the drawable from the attributes and default style
 * and sets it as the background. Pressing an enabled button halves its alpha; releasing it or
 * disabling it restores full opacity.
 */
package sc.com.zuimeimm.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import sc.com.zuimeimm.R;

/**
 * 专门为了有一个形状可变的Button而存在的，使用QMUIRoundButtonDrawable作为其背景
 */
public class QMUIRoundButton extends AppCompatButton {

    public QMUIRoundButton(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        // When no style is given, QMUIButtonStyle is used as the default style attribute for both
        // the superclass and the drawable.
        super(context, attrs, R.attr.QMUIButtonStyle);
        this.init(context, attrs, R.attr.QMUIButtonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        this.init(context, attrs, def);
    }

    private void init(Context context, AttributeSet attrs, int def) {
        Drawable drawable = QMUIRoundButtonDrawable.fromAttributeSet(context, attrs, def);
        this.setBackground(drawable);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Disabled buttons stay fully opaque even while pressed.
        if (this.isEnabled() && pressed) {
            this.setAlpha(0.5F);
        } else {
            this.setAlpha(1.0F);
        }

    }
}
