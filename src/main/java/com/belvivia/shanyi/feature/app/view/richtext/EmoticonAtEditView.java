package com.belvivia.shanyi.feature.app.view.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.NoCopySpanEditableFactory;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.SelectionSpanWatcher;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserSpan;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserSpanDeleter;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

/**
 * 可输入带有表情，@人的EditText
 */
public class EmoticonAtEditView extends DeletableEditText {
    public EmoticonAtEditView(Context context) {
        super(context);
        initListeners();
    }

    public EmoticonAtEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public EmoticonAtEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        setOnKeyListener((v, keyCode, event) -> {
            // Only key-down DEL events are handled. UserSpanDeleter's result decides whether the
            // event is consumed; false lets the normal deletion go ahead.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                Editable editable = ((EditText) v).getText();
                // 按下删除键时交给UserSpanDeleter处理@用户
                return UserSpanDeleter.deleteUserSpan(editable);
            }
            return false;
        });
        // Editables created for this view come from NoCopySpanEditableFactory, which wraps a
        // SelectionSpanWatcher for UserSpan.
        setEditableFactory(new NoCopySpanEditableFactory(new SelectionSpanWatcher<>(UserSpan.class)));
    }

    public void insertUser(UserInfo user, String space) {
        // For example, nickname "Ann" with space " " gives "@Ann ", five characters.
        String before = "@" + user.getNickname() + space;

        int selectionIndex = getSelectionEnd();
        Editable e = getText();
        if (selectionIndex < e.length()) {
            e.insert(selectionIndex, before);
        } else {
            e.append(before);
        }
        // Copies the text with its existing spans. The UserSpan then covers exactly the inserted
        // run: with "hi" and the cursor at 2, the span runs from 2 to 7 and the cursor moves to 7.
        SpannableString spannableString = new SpannableString(e);
        UserSpan userSpan = new UserSpan(user.getNickname(), user.getUid());
        spannableString.setSpan(userSpan, selectionIndex, selectionIndex + before.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Replacing the whole text with the copy puts the new span into the view; setSelection
        // must come after, because setText resets the cursor.
        setText(spannableString);
        setSelection(selectionIndex + before.length());
    }

    public void insertEmoticon(String name, String path) {
        String emotionText = "[" + name + "]";
        SpannableString s = new SpannableString(emotionText);
        Drawable mDrawable = EmoticonView.createDrawable(path, AppConstants.retryDelaySeconds);
        // If the drawable cannot be created, the bracketed name is inserted as plain text without
        // an image.
        if (mDrawable != null) {
            CenteredImageSpan span = new CenteredImageSpan(mDrawable);
            s.setSpan(span, 0, emotionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int selectionIndex = getSelectionEnd();
        Editable e = getText();
        if (selectionIndex < e.length()) {
            e.insert(selectionIndex, s);

        } else {
            e.append(s);
        }
        setText(e);
        // The cursor ends after the inserted text; for name "smile" that is selectionIndex plus 7
        // for "[smile]".
        setSelection(selectionIndex + s.length());
    }


    public String getInputContent() {
        String inputContent = getText().toString();
        Editable editable = getEditableText();
        int length = editable.length();
        // 逐个取span解析
        UserSpan[] spans = editable.getSpans(0, length, UserSpan.class);
        for (UserSpan span : spans) {
            // String.replace swaps every occurrence of the span's text in the whole string, not
            // only the span's own range.
            inputContent = inputContent.replace(span.toString(), span.toMarkup());
        }
        return inputContent;
    }

    public int getInputUserCount() {
        Editable editable = getEditableText();
        // Counts the UserSpans across the whole text, so each inserted mention that has not been
        // deleted adds one.
        UserSpan[] spans = editable.getSpans(0, editable.length(), UserSpan.class);
        return spans.length;
    }
}
