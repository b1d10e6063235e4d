// Stand-in for EaseUI's emoji text helper (Easemob's UI kit for its IM SDK, whose emoji art is not here): text is shown as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
