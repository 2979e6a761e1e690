/*
 * No-op text watcher that carries a length slot; only callers update lastLength, which starts at
 * 0.
 */
package com.belvivia.arch.widget;

/**
 * 记录上一次统计的文字长度的 TextWatcher，用于多个输入框累加总字数时扣除本框的旧长度。
 */
public class TextLengthWatcher extends SimpleTextWatcher {

    private int lastLength;

    public int getLastLength() {
        return lastLength;
    }

    public void setLastLength(int lastLength) {
        this.lastLength = lastLength;
    }
}
