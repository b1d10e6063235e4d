// Stand-in for EaseUI's group read-receipt helper (Easemob's UI kit for its IM SDK): read receipts come from the IM cloud, which is not here.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EaseDingMessageHelper {
    public interface IAckUserUpdateListener {
        void onUpdate(List<String> updatedIds);
    }

    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    private final Map<EMMessage, IAckUserUpdateListener> listeners = new WeakHashMap<>();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    /** No message asks for group read receipts here, as they need the IM cloud. */
    public boolean isDingMessage(EMMessage message) {
        return false;
    }

    public synchronized void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        // The listener is kept but never called, as no acknowledgement ever arrives here.
        listeners.put(message, listener);
    }
}
