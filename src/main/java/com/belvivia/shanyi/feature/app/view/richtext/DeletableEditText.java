/*
 * An edit field that blocks cut and copy from the context menu and replaces each constructor's
 * input filters with a single TextInputFilter. It also wraps the keyboard input connection so that
 * a one-character soft-keyboard deletion reaches key listeners as a DEL key press.
 * EmoticonAtEditView relies on that key press to delete whole @user spans.
 */
package com.belvivia.shanyi.feature.app.view.richtext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.widget.text.TextInputFilter;

/**
 * 禁止剪切复制，并将软键盘的删除转为删除按键事件的EditText
 */
public class DeletableEditText extends TextInputEditText {


    public DeletableEditText(Context context) {
        super(context);
        // setFilters replaces the whole filter array, so any filters set from XML attributes are
        // dropped in favour of TextInputFilter alone.
        setFilters(new InputFilter[]{new TextInputFilter()});
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new TextInputFilter()});
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new TextInputFilter()});
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is mutable, so the framework can swap its target connection later.
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {
        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {

            // Turns a single backward delete into a DEL key event, so OnKeyListeners such as the
            // one in EmoticonAtEditView can intercept it. Other deletion sizes pass straight
            // through.
            if (beforeLength == 1 && afterLength == 0) {  // 删除一个字符时改为发送删除按键事件
                // The && short-circuits: if the key-down send fails, no key-up is sent, and the
                // method returns false.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.cut:
            case android.R.id.copy:
                ToastHelper.show("这里不能剪切复制哦~");
                // Returning false with a toast blocks cut and copy; paste, select-all and other
                // items go on to the default handling.
                return false;
        }

        return super.onTextContextMenuItem(id);
    }
}
