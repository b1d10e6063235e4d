// Stand-in for the Hyphenate (Easemob) IM group manager: the vendor's SDK is native code talking to its IM cloud, so this run's groups are kept in memory.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    public static final int ERROR_GROUP_INVALID_ID = 600;

    private final EMClient client;
    /** The groups of this run; the app's server names them, so a group is added when first asked for. */
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        client.checkLoggedIn();
        if (TextUtils.isEmpty(groupId)) {
            throw new HyphenateException(ERROR_GROUP_INVALID_ID, "group id is empty");
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup();
            groups.put(groupId, group);
        }
        return group;
    }

    public synchronized String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return getGroupFromServer(groupId).getAnnouncement();
    }

    public synchronized void blockGroupMessage(String groupId) throws HyphenateException {
        getGroupFromServer(groupId).setMsgBlocked(true);
    }

    public synchronized void unblockGroupMessage(String groupId) throws HyphenateException {
        getGroupFromServer(groupId).setMsgBlocked(false);
    }

    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        client.checkLoggedIn();
        // Leaving an unknown group is not an error here. A later lookup of that id simply makes
        // the group again.
        groups.remove(groupId);
    }
}
