/*
 * Eagerly built singleton that DemoHelper calls on log-in and log-out; closeDB holds the
 * instance's lock, so calls from different threads run one at a time.
 */
package com.hyphenate.chatuidemo.db;

/**
 * The chat's local store of the logged-in user.
 */
public class DemoDBManager {
    private static final DemoDBManager dbMgr = new DemoDBManager();

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Called before another user logs in to the chat. Nothing is kept on disk per user (this
     * run's chat data is held in memory by the IM client), so there is nothing to close.
     */
    public synchronized void closeDB() {
    }
}
