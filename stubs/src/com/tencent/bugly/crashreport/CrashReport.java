// Stand-in for Bugly's crash reporter: the vendor's crash reports go to its cloud (with native code), which is not here, so no report is kept.
package com.tencent.bugly.crashreport;

public class CrashReport {
    /** No crash-report user is set, as no crash-report service is here. */
    public static String getUserId() {
        return "";
    }
}
