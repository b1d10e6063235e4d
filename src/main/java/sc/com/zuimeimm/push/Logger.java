/*
 * Static wrappers that pass tag and message unchanged to android.util.Log at the matching level:
 * i, v, d, w and e.
 */
package sc.com.zuimeimm.push;

import android.util.Log;

public class Logger {
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }


    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }


    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }


    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }


    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

}
