/*
 * A row inflated from function_bar, with left and right texts and a left image. The constructor
 * reads them from XML, inflates the layout, then fills the views. setLeftText and setRightText
 * replace the texts later.
 */
package sc.com.zuimeimm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.com.zuimeimm.R;

public class SCUIFunctionBar extends RelativeLayout{
    private TextView tvLeft,tvRight;
    private String tvLeftStr,tvRightStr;
    private ImageView img_left;
    private Drawable leftImg;
    public SCUIFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindStyleable(context,attrs);
        bindView(context);
        bindContent();
    }
    private void bindStyleable(Context context, AttributeSet attrs) {
        TypedArray arr=context.obtainStyledAttributes(attrs,R.styleable.SCUIFunctionBar);
        // A missing attribute gives null, which shows as empty text.
        tvLeftStr=arr.getString(1);
        tvRightStr=arr.getString(2);
        leftImg=arr.getDrawable(0);
        arr.recycle();
    }

    private void bindView(Context context) {
        //加载父布局
        View  root=LayoutInflater.from(context).inflate(R.layout.function_bar,this);
        //绑定View
        tvLeft=root.findViewById(R.id.tv_left);
        tvRight=root.findViewById(R.id.tv_right);
        img_left=root.findViewById(R.id.img_left);
    }

    private void bindContent() {
        tvLeft.setText(tvLeftStr);
        tvRight.setText(tvRightStr);
        // A missing drawable leaves whatever image the layout itself declares.
        if(null!=leftImg)
            img_left.setImageDrawable(leftImg);

    }
    public void setLeftText(String value){
        tvLeft.setText(value);
    }
    public void setRightText(String value){
        tvRight.setText(value);
    }

}
