/*
 * A labeled input row inflated from function_edit_bar: a left label, an EditText and an optional
 * right image. The constructor reads text, color, hint, numeric input, enabled state and image
 * visibility from XML. It then inflates the layout and applies them, using defaults for missing
 * values. Later calls read the text or change it, its color, the input type and the enabled state.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.com.zuimeimm.R;

public class SCUIFunctionEditBar extends RelativeLayout{
    private TextView tvLeft;
    private String tvLeftStr;
    private int etColor;
    private String etStrHint,etStr;
    /**
     * These hold the XML values; setEditInEnable and setEtInputType do not update them.
     */
    public boolean etInputType,etEnable,imgRightIsShow;
    private EditText et_content;
    private ImageView img_right;
    public SCUIFunctionEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindStyleable(context,attrs);
        bindView(context);
        bindContent();
    }
    private void bindStyleable(Context context, AttributeSet attrs) {
        TypedArray arr=context.obtainStyledAttributes(attrs,R.styleable.SCUIFunctionEditBar);
        tvLeftStr=arr.getString(6);
        etStr=arr.getString(0);
        // Text color used when the attribute is absent.
        etColor=arr.getColor(1,Color.parseColor("#111111"));
        etStrHint=arr.getString(3);
        etInputType=arr.getBoolean(4,false);
        etEnable=arr.getBoolean(2,true);
        imgRightIsShow=arr.getBoolean(5,false);
        arr.recycle();
    }

    private void bindView(Context context) {
        //加载父布局
        View  root=LayoutInflater.from(context).inflate(R.layout.function_edit_bar,this);
        //绑定View
        tvLeft=root.findViewById(R.id.tv_left);
        et_content=root.findViewById(R.id.et_content);
        img_right=root.findViewById(R.id.img_right);
    }

    private void bindContent() {
        // Missing text becomes empty, and a missing hint becomes "请输入".
        if(null == etStr)etStr ="";
        if(null == etStrHint)etStrHint ="请输入";
        tvLeft.setText(tvLeftStr);
        et_content.setText(etStr);
        et_content.setTextColor(etColor);
        et_content.setHint(etStrHint);
        // Only true switches to number input; false keeps the input type the layout declares.
        if(etInputType) et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_content.setEnabled(etEnable);

        if (imgRightIsShow){
            img_right.setVisibility(View.VISIBLE);
        }else{
            img_right.setVisibility(View.GONE);
        }
    }
    public String getEtText(){
        // Returns the current text, or "" when it is empty.
        if(!TextUtils.isEmpty(et_content.getText().toString())){
            return et_content.getText().toString();
        }
        return "";
    }
    public EditText getContentEd(){
        return et_content;
    }
    public void setEtInputType(int value){
        if(null!=et_content){
            et_content.setInputType(value);
        }
    }
    public void  setEditInEnable(boolean value){
        et_content.setEnabled(value);
        // Disabling an empty field clears its hint so it looks blank; enabling it again does not
        // restore the hint.
        if(!value){
            //禁用
            if(TextUtils.isEmpty(et_content.getText().toString())){
                et_content.setHint("");
            }
        }
    }

    public void setLeftText(String value){
        tvLeft.setText(value);
    }
    public void setEtText(String value){
        et_content.setText(value);
    }
    public void setEtTextColor(int resId){
        try {
            // Takes a color resource id, not a color value; an unknown id is logged and the
            // current color stays.
            et_content.setTextColor(getResources().getColor(resId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
