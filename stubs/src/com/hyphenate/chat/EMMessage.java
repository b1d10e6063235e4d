// Stand-in for the Hyphenate (Easemob) IM message: the vendor's SDK is native code talking to its IM cloud, which is not here.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    /** Where a message stands; one sent in this run is stored at once, so it is a success. */
    enum Status { CREATE, SUCCESS }

    /**
     * Unlike the SDK's message, this one has no id, timestamp or direction.
     */
    private final EMMessageBody body;
    private final String from;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<>();

    public EMMessage(EMMessageBody body) {
        this(body, null, null);
    }

    private EMMessage(EMMessageBody body, String from, String to) {
        this.body = body;
        this.from = from;
        this.to = to;
    }

    /** A text message from the logged-in user to a user or a group (see {@link #setChatType}). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), to);
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public synchronized void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public synchronized int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** Group read receipts come from the IM cloud, which is not here, so none has arrived. */
    public int groupAckCount() {
        return 0;
    }
}
