/*
 * Wraps a password input view in a dialog. The constructor builds one InputPwdView and one dialog
 * builder that holds it as content. setListener goes to the view, while show and hide go to the
 * builder, so the same view and listener are reused every time the dialog is shown.
 */
package com.melmezo.mypwdinputlibrary;

import android.content.Context;
import android.view.Gravity;

/**
 * Shows an InputPwdView in a full-width dialog at the bottom of the screen.
 */
public class MyInputPwdUtil {
    private MyInputDialogBuilder myInputDialogBuilder;
    private InputPwdView inputPwdView;

    public MyInputPwdUtil(Context context) {
        inputPwdView = new InputPwdView(context);
        // The view is built first because the builder takes it as content; each call in the chain
        // returns the builder, so the field ends up fully set.
        myInputDialogBuilder = new MyInputDialogBuilder(context)
                .setContentView(inputPwdView)
                .setWidthMatchParent()
                .setGravity(Gravity.BOTTOM);
    }

    /**
     * Returned so a caller can change the dialog after the constructor's width and gravity
     * settings.
     */
    public MyInputDialogBuilder getMyInputDialogBuilder() {
        return myInputDialogBuilder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        inputPwdView.setListener(listener);
    }

    public void show() {
        myInputDialogBuilder.show();
    }

    public void hide() {
        myInputDialogBuilder.dismiss();
    }
}
