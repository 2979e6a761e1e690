/*
 * Immutable event that carries one boolean set at construction and read through isClosed.
 */
package com.belvivia.arch.event;

/**
 * 回复（编辑）对话框的事件：对话框是否已关闭。
 */
public class ReplyDialogEvent {

    private final boolean closed;

    public ReplyDialogEvent(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }
}
