// Stand-in for the Hyphenate (Easemob) IM conversation: the vendor's SDK is native code talking to its IM cloud, so the messages are kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final EMConversationType type;
    /**
     * Messages are kept only in memory for this run. The SDK also keeps them in its local
     * database.
     */
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(EMConversationType type) {
        this.type = type;
    }

    public EMConversationType getType() {
        return type;
    }

    /** The messages in the order they were stored. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
