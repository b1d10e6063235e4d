/*
 * Confirm dialog with a title, a message and yes/no buttons, where callers set texts and listeners
 * before showing it. The setters only store values. onCreate runs when the dialog is first shown;
 * it inflates dialog_my, then initView, initData and initEvent push those values into the views,
 * in that order. A one-button mode hides the no button and its divider, and a button with no
 * listener dismisses the dialog when clicked.
 */
package sc.com.zuimeimm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sc.com.zuimeimm.R;

/**
 * 公用自定义的Dialog
 */

public class MyDialog extends Dialog {
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView titleTV;//消息标题文本
    private TextView message;//消息提示文本

    private String titleStr;//从外界设置的title文本
    private String messageStr;//从外界设置的消息文本
    //确定文本和取消文本的显示内容
    private String yesStr, noStr;

    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器


    /**
     * Set by setShowOneBtnText and read by initView when the views are created.
     */
    boolean isShowOneBtn=false;
    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the text set earlier, or the layout's own text if none was set; a null
        // listener makes the button simply dismiss the dialog.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public MyDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        //按空白处不能取消
        setCanceledOnTouchOutside(false);

        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }



    /**
     * 初始化界面控件
     */
    private View dline;
    /**
     * In one-button mode the yes button gets oneBtnText here, but initData runs afterwards, so a
     * non-null yesStr wins: for example, setShowOneBtnText("OK") plus
     * setYesOnclickListener("Sure", l) shows "Sure".
     */
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        dline = (View) findViewById(R.id.view_dline);
        try{
            if(isShowOneBtn){
                yes.setText(oneBtnText);
                no.setVisibility(View.GONE);
                dline.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog stays open; the listener has to dismiss it if
                // it should close.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }else{
                    //点击默认关闭
                    MyDialog.this.dismiss();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }else{
                    //点击默认关闭
                    MyDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * 确定和取消按钮被点击的监听接口
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * 从外界Activity为Dialog设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Only stored; initData applies it during onCreate, so calling this after the dialog has
        // been created leaves the shown title unchanged.
        titleStr = title;
    }

    /**
     * 从外界Activity为Dialog设置dialog的message
     *
     * @param message
     */
    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * 从外界Activity设置只显示一个按钮及其文字
     *
     * @param oneBtnText
     */
    String oneBtnText="";
    /**
     * Works before or after creation: once the views exist (yes is non-null) they change at once,
     * otherwise initView applies the flag later.
     */
    public void setShowOneBtnText(String oneBtnText) {
        try{
            this.oneBtnText=oneBtnText;
            isShowOneBtn=true;
            if(yes!=null){
                yes.setText(oneBtnText);
                no.setVisibility(View.GONE);
                dline.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        //如果用户自定了title和message
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }


}
