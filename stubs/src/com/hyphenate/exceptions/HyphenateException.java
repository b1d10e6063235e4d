// Stand-in for the Hyphenate (Easemob) IM SDK error: the vendor's SDK is native code talking to its IM cloud, which is not here.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
