/*
 * Immutable event that pairs a type code with an untyped payload, which receivers must cast
 * themselves.
 */
package com.belvivia.arch.event;

/**
 * 消息事件：类型码和一个附带对象。
 */
public class MessageEvent {

    private final int type;

    private final Object obj;

    public MessageEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
