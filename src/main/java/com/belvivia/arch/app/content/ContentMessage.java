/*
 * A message posted on EventBus2 to request data from a presenter, addressed by a class name or by
 * a request code. Instances come only from the static factories, since the constructor is private.
 * forClass stores the class name, forCode stores a code and marks it as set, and empty sets
 * neither. The refresh flag is chained on with setRefresh before post or postSticky.
 */
package com.belvivia.arch.app.content;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;

/**
 * 指明到某个Presenter（通过类名或请求码）请求数据
 */

public final class ContentMessage {

    /**
     * 目标类名
     */
    private String className;

    private int code;

    /**
     * Separates a code given through forCode from the default 0, so a request code of 0 is still
     * recognised as set.
     */
    private boolean codeSet;

    private boolean refresh;

    private ContentMessage() {
        //内容请求消息
    }

    /**
     * 生成空消息
     */
    public static ContentMessage empty() {
        ContentMessage message = new ContentMessage();
        message.className = null;
        return message;
    }

    /**
     * 生成与类对应的消息
     */
    public static ContentMessage forClass(Class<?> clazz) {
        // A null class is rejected with IllegalArgumentException rather than producing a message
        // with no target.
        if (clazz == null) {
            throw new IllegalArgumentException("clazz \u4e0d\u80fd\u4e3anull");
        }
        ContentMessage message = new ContentMessage();
        message.className = clazz.getName();
        return message;
    }

    /**
     * 生成与请求码对应的消息
     */
    public static ContentMessage forCode(int code) {
        ContentMessage message = new ContentMessage();
        message.className = null;
        message.codeSet = true;
        message.code = code;
        return message;
    }

    String getClassName() {
        return className;
    }

    public int getCode() {
        return code;
    }

    public boolean isCodeSet() {
        return codeSet;
    }

    boolean hasClassName() {
        // Delegates to StringUtils2.isNotEmpty; messages from empty() and forCode() leave
        // className null.
        return StringUtils2.isNotEmpty(className);
    }

    boolean isRefresh() {
        return refresh;
    }

    /**
     * Returns this so calls can be chained, e.g.
     * ContentMessage.forCode(1).setRefresh(true).post().
     */
    public ContentMessage setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public void post() {
        EventBus2.post(this);
    }

    public void postSticky() {
        EventBus2.postSticky(this);
    }

    /**
     * Changes the code without touching codeSet, so isCodeSet stays false on messages not built by
     * forCode.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
