/*
 * Immutable event that carries either an int type or an action string.
 */
package com.belvivia.arch.event;

/**
 * 操作事件：带一个操作类型码，或一个操作字符串（例如空状态按钮的提示、链接）。
 */
public class ActionEvent {

    private final int type;

    private final String action;

    public ActionEvent(int type) {
        this.type = type;
        this.action = null;
    }

    public ActionEvent(String action) {
        // The string form leaves type at 0 and the int form leaves action null, so a null action
        // marks the int form.
        this.type = 0;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
