/*
 * Asks InputMethodManager to toggle the soft keyboard, doing nothing for a null activity or a
 * missing service.
 */
package sc.com.zuimeimm.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyHideShow {

    /**
     * 软键盘显示时隐藏，隐藏时显示
     */
    public static void HideShowSoftKey(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS keeps a keyboard shown with SHOW_FORCED from being hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
