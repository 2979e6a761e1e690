/*
 * General event keyed by a final type code. The constructor fixes success, while flag and data can
 * be changed after construction by whoever holds the instance.
 */
package com.belvivia.arch.event;

/**
 * 通用事件，以类型码区分含义，可带一个结果标记、一个附加标记和一个字符串数据。
 */
public class Event {

    private final int type;

    private boolean success;

    private boolean flag;

    private String data;

    /**
     * Fields that a constructor does not set keep Java defaults: success and flag are false and
     * data is null.
     */
    public Event(int type) {
        this.type = type;
    }

    public Event(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public Event(int type, boolean success, boolean flag) {
        this.type = type;
        this.success = success;
        this.flag = flag;
    }

    public Event(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Used for logging; data prints as null when it is unset.
        return "Event{type=" + type + ", success=" + success + ", flag=" + flag + ", data=" + data + '}';
    }
}
