/*
 * Title bar inflated from action_bar_view, with an optional image and text on each side and a
 * middle title. The constructor reads drawables, texts, colors and sizes from XML and inflates the
 * layout. It then hides each image or text whose value is missing and applies the colors. Text
 * sizes take effect only when setTextSize is called, and later changes go through the public
 * setters.
 */
package sc.com.zuimeimm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.com.zuimeimm.R;

public class SCUIActionBar extends RelativeLayout{
    private RelativeLayout rl,rl_left;
    private ImageView left_img, right_img;
    private TextView left_text, middle_text,right_text;
    private Drawable leftImg, rightImg;
    private String leftText, middleText, rightText;
    private int rlBgColor, rlTextColor, textColor;
    private float leftAndRightTextSize, middleTextSize;
    //设置Action Bar 左边AndRight文字的颜色、大小
    // 设置Action Bar 中间文字的颜色、大小
    //设置左右Action Bar 的文字或者图标，支持只显示文字或者图标或者文字、图标组合,都通过空定义判断
    public SCUIActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindStyleable(context, attrs);
        bindView(context);
        setImg(left_img,  leftImg);
        setImg(right_img,  rightImg);
        setText(left_text,  leftText);
        setText(middle_text,  middleText);
        setText(right_text,  rightText);
        setColor();
    }

    private void bindStyleable(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SCUIActionBar);
        leftImg = arr.getDrawable(1);
        rightImg = arr.getDrawable(5);
        leftText = arr.getString(2);
        middleText = arr.getString(3);
        rightText = arr.getString(6);
        // Defaults when the attributes are absent: background colorPrimary, right text black, left
        // and middle text white.
        rlBgColor = arr.getColor(7, context.getResources().getColor(R.color.colorPrimary));
        rlTextColor = arr.getColor(8, context.getResources().getColor(R.color.black));
        textColor= arr.getColor(9, Color.WHITE);
        // The default sizes 15 and 18 are raw pixels, since getDimension returns pixels and
        // setTextSize applies them with COMPLEX_UNIT_PX.
        leftAndRightTextSize= arr.getDimension(0,15);
        middleTextSize= arr.getDimension(4,18);
        arr.recycle();
    }

    private void bindView(Context context) {
        View root=LayoutInflater.from(context).inflate(R.layout.action_bar_view,this);
        rl=root.findViewById(R.id.rl);
        rl_left=root.findViewById(R.id.rl_left);
        left_img = root.findViewById(R.id.left_img);
        right_img = root.findViewById(R.id.right_img);
        left_text = root.findViewById(R.id.left_text);
        middle_text = root.findViewById(R.id.middle_text);
        right_text = root.findViewById(R.id.right_text);
    }
    private void setImg(ImageView img_,Drawable drawable){
        // A null drawable hides the image with GONE, so it takes no space.
        img_.setVisibility(null == drawable ? View.GONE : View.VISIBLE);
        img_.setImageDrawable(drawable);
    }

    public void setText(TextView text_,String text) {
        // Null or empty text hides the view with GONE.
        text_.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        text_.setText(text);
    }

    public void setColor(){
        if (null!=left_text){
            // Left and middle text use textColor, while the right text uses rlTextColor.
            left_text.setTextColor(textColor);
        }
        if (null!=right_text){
            right_text.setTextColor(rlTextColor);
        }
        if (null!=middle_text){
            middle_text.setTextColor(textColor);
        }
        if (null!=rl){
            rl.setBackgroundColor(rlBgColor);
        }
    }
    /**
     * Not called by the constructor, so the sizes read from XML apply only after a caller invokes
     * this.
     */
    public void setTextSize(){
        middle_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);
        left_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftAndRightTextSize);
        right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftAndRightTextSize);
    }

    /**
     * 设置左边按钮事件
     * @param listener
     */
    public void setLeftClickListener(RelativeLayout.OnClickListener listener) {
        rl_left.setOnClickListener(listener);
    }

    /**
     * 设置按钮事件
     * 这是一个自定义的Action Bar。点击右侧功能按钮
     * @param listener
     */
    public void setRightClickListener(RelativeLayout.OnClickListener listener) {
        // Only views visible at call time get the listener, so set the right text or image first;
        // a text made visible later by setRightText stays without it.
        if (right_img.getVisibility() == View.VISIBLE) {
            right_img.setOnClickListener(listener);
        }
        if (right_text.getVisibility() == View.VISIBLE) {
            right_text.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边按钮可见度
     * @param value
     */
    public void setRightVisible(int value) {
        right_text.setVisibility(value);
        right_img.setVisibility(value);
    }

    /**
     * 设置中间文字
     * @param middleText_
     */
    public void setMiddleText(String middleText_) {
        // Makes the title visible even for an empty string, unlike the constructor's setText,
        // which hides it.
        if (middle_text!=null) {
            middle_text.setVisibility(View.VISIBLE);
            middle_text.setText(middleText_);
        }
    }

    /**
     * 设置左边文字
     * @param leftText_
     */
    public void setLeftText(String leftText_) {
        if (left_text!=null) {
            // Visibility is left as is, so a left text hidden at construction stays hidden.
            left_text.setText(leftText_);
        }
    }

    /**
     * 设置右边文字
     * @param rightText_
     */
    public void setRightText(String rightText_) {
        if (right_text!=null) {
            right_text.setVisibility(View.VISIBLE);
            right_text.setText(rightText_);
        }
    }

    /**
     * 获取右边文字文字
     * @return
     */
    public String getRightText() {
        // Reads the view's current text, whether or not it is visible.
        return right_text.getText().toString();
    }
}
