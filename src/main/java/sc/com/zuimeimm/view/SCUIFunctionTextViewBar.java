/*
 * Builds a labelled row from XML attributes: a left label, a content TextView and an optional
 * right-hand image, inflated into this RelativeLayout. The constructor reads the styled attributes
 * into fields, inflates the layout and looks up the child views, then copies the fields into those
 * views. That order matters because bindContent needs both the field values and the view
 * references. After construction, the public getters and setters work directly on the child views.
 */
package sc.com.zuimeimm.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.com.zuimeimm.R;

/**
 * 自定义上标左标右的输入框
 */
public class SCUIFunctionTextViewBar extends RelativeLayout {

    private String tvLeftStr;
    private String etStr;
    private int etColor;
    private String etStrHint;
    public boolean etInputType;
    public boolean etEnable;
    public boolean imgRightIsShow;
    private ImageView img_right;
    private TextView et_content;
    private TextView tvLeft;

    public SCUIFunctionTextViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindStyleable(context, attrs);
        bindView(context);
        bindContent();
    }

    private void bindStyleable(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SCUIFunctionEditBar);
        // Each value is read by its position in the SCUIFunctionEditBar styleable. Reordering that
        // styleable's attributes changes which value each index returns.
        tvLeftStr = typedArray.getString(6);
        etStr = typedArray.getString(0);
        etColor = typedArray.getColor(1, Color.parseColor("#111111"));
        etStrHint = typedArray.getString(3);
        etInputType = typedArray.getBoolean(4, false);
        etEnable = typedArray.getBoolean(2, true);
        imgRightIsShow = typedArray.getBoolean(5, false);


        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        typedArray.recycle();
    }

    private void bindView(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so each lookup
        // below searches those children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.function_textview_bar, this);
        tvLeft = (TextView) inflate.findViewById(R.id.tv_left);
        et_content = (TextView) inflate.findViewById(R.id.et_content);
        img_right = (ImageView) inflate.findViewById(R.id.img_right);
    }

    private void bindContent() {
        // A missing attribute gives null. Text then falls back to an empty string, and the hint
        // falls back to the default prompt.
        if (etStr == null) {
            etStr = "";
        }
        if (etStrHint == null) {
            etStrHint = "请输入";
        }

        tvLeft.setText(tvLeftStr);
        et_content.setText(etStr);
        et_content.setTextColor(etColor);
        et_content.setHint(etStrHint);
        // The input type is changed only when the flag is true; otherwise the layout's own input
        // type is kept.
        if (etInputType) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        et_content.setEnabled(etEnable);
        if (imgRightIsShow) {
            img_right.setVisibility(VISIBLE);
        } else {
            img_right.setVisibility(GONE);
        }

    }

    public String getEtText() {
        if (!TextUtils.isEmpty(et_content.getText().toString()))
            return et_content.getText().toString();
        else
            return "";
    }

    public TextView getContentEd() {
        return et_content;
    }

    public void setEtInputType(int type) {
        if (et_content != null)
            et_content.setInputType(type);
    }

    public void setEditInEnable(boolean enable) {
        et_content.setEnabled(enable);
        // The hint is only cleared here. Re-enabling the field later does not restore it.
        if (!enable) {//如果专为false,就判断当前是否有值，无值就提示隐藏起来
            String contentText = et_content.getText().toString();
            if (TextUtils.isEmpty(contentText)) {
                et_content.setHint("");
            }
        }
    }


    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setEtText(String text) {
        et_content.setText(text);
    }

    public void setEtTextColor(int textColor) {
        try {
            // The argument is treated as a colour resource id. If no resource has that id, the
            // exception is logged and the text colour stays as it was.
            et_content.setTextColor(getResources().getColor(textColor));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
