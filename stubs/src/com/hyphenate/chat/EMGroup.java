// Stand-in for the Hyphenate (Easemob) IM group: the vendor's SDK is native code talking to its IM cloud, so the group is kept in memory.
package com.hyphenate.chat;

public class EMGroup {
    private boolean msgBlocked;

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    void setMsgBlocked(boolean msgBlocked) {
        this.msgBlocked = msgBlocked;
    }

    /** No announcement can be posted in this run, so it is empty. */
    String getAnnouncement() {
        return "";
    }
}
