// Stand-in for the Hyphenate (Easemob) IM chat manager: the vendor's SDK is native code talking to its IM cloud, so this run's conversations are kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    /** The conversation with this id, or null when there is none in this run. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /** The conversation with this id, made first when there is none and createIfNotExists is set. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(type);
            conversations.put(id, conversation);
        }
        return conversation != null && conversation.getType() == type ? conversation : null;
    }

    /**
     * Stores the message in the conversation it is addressed to: the group's for a group message, the one
     * with the other user for a single chat (from the sender's side, the other party is the receiver).
     */
    public synchronized void sendMessage(EMMessage message) {
        // The two enums name the same three kinds of chat.
        EMConversation.EMConversationType type = EMConversation.EMConversationType.valueOf(message.getChatType().name());
        // Unlike the SDK, nothing leaves the process. The message only lands in this run's
        // conversation, no receiver ever gets it, and it goes from CREATE straight to SUCCESS
        // without an in-progress step.
        EMConversation conversation = getConversation(message.getTo(), type, true);
        if (conversation != null) {
            conversation.addMessage(message);
            message.setStatus(EMMessage.Status.SUCCESS);
        }
    }
}
