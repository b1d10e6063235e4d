// Stand-in for the Hyphenate (Easemob) IM text body: the vendor's SDK is native code talking to its IM cloud, which is not here.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
