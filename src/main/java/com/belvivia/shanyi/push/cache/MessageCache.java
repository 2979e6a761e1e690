/*
 * Process-wide singleton that keeps received UMessage objects by msg_id until they are removed.
 * Storing a message with an existing msg_id replaces the old one; looking up an unknown id returns
 * null.
 */
package com.belvivia.shanyi.push.cache;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;

public final class MessageCache {

    private static final MessageCache INSTANCE = new MessageCache();

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    /**
     * A plain HashMap with no locking, so callers on different threads must coordinate access
     * themselves.
     */
    private HashMap<String, UMessage> messages = new HashMap<>();

    public UMessage getMessage(String msgId) {
        if (messages != null) {
            return messages.get(msgId);
        }
        return null;
    }

    public void removeMessage(String msgId) {
        if (messages != null) {
            messages.remove(msgId);
        }
    }

    public void putMessage(UMessage msg) {
        if (messages == null) {
            messages = new HashMap<>();
        }
        messages.put(msg.msg_id, msg);
    }
}
