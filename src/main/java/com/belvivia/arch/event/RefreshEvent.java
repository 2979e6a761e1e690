/*
 * Immutable event whose only content is its type code.
 */
package com.belvivia.arch.event;

/**
 * 刷新事件，类型码指明要刷新的内容。
 */
public class RefreshEvent {

    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
