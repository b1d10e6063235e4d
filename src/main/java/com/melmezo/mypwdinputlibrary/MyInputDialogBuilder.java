/*
 * Builds a Dialog with the myinputpwd_dialog style and lets callers chain setters on it before
 * show. The content view is set on the dialog itself. The gravity, width and animation setters go
 * through the dialog's Window, which is fetched on first use and then reused.
 */
package com.melmezo.mypwdinputlibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MyInputDialogBuilder {
    private Dialog dialog;
    private Window window;
    public MyInputDialogBuilder(Context context) {
        dialog=new Dialog(context,R.style.myinputpwd_dialog);
    }
    public MyInputDialogBuilder(Context context,boolean isCancelable) {
        dialog=new Dialog(context,R.style.myinputpwd_dialog);
        // With false, back-key presses do not dismiss the dialog.
        dialog.setCancelable(isCancelable);
    }
    public MyInputDialogBuilder setContentView(View v){
        dialog.setContentView(v);
        return this;
    }
    public MyInputDialogBuilder setGravity(int gravity){
        // The window is fetched once and kept in the field, so later setters change the same
        // Window object.
        if(window==null){
            window=dialog.getWindow();
        }
        window.setGravity(gravity);
        return this;
    }
    public MyInputDialogBuilder setWidthMatchParent(){
        if(window==null){
            window=dialog.getWindow();
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is written straight into the Window's own attributes object; no copy is made.
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        return this;
    }
    public MyInputDialogBuilder setAnimStyle(int styleId){
        if(window==null){
            window=dialog.getWindow();
        }
        window.setWindowAnimations(styleId);
        return this;
    }
    public void show(){
        dialog.show();
    }
    public void dismiss(){
        dialog.dismiss();
    }
}
