package com.belvivia.arch.event;

/**
 * 通知事件，形式与 {@link Event} 相同，但单独投递给 {@code onEvent(NotifyEvent)}。
 */
public class NotifyEvent extends Event {

    public NotifyEvent(int type) {
        super(type);
    }

    public NotifyEvent(int type, boolean success, boolean flag) {
        super(type, success, flag);
    }
}
