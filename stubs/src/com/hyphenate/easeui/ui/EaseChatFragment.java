// Stand-in for EaseUI's chat screen (Easemob's UI kit for its IM SDK, native code and IM cloud that are not here): only the shared fields the app reads and writes.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

public class EaseChatFragment extends Fragment {
    /** Separates the user id from the nickname in a picked "@" mention. */
    public static String atMsgSplit = "\u0001";
    public static String toChatUserHeadPic;
    public static String toChatUserNickname;
}
