/*
 * Deletes a whole @user span in one step when the cursor sits right after it, and returns whether
 * it did so.
 */
package com.belvivia.shanyi.feature.app.view.richtext.edittext;

import android.text.Editable;
import android.text.Selection;

/**
 * 文件描述：删除@用户Span
 */
public class UserSpanDeleter {
    public static boolean deleteUserSpan(Editable editable) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // A selected range is left to normal deletion.
        if (end != start) {
            return false;
        }
        UserSpan[] spans = editable.getSpans(start, end, UserSpan.class);
        for (UserSpan span : spans) {
            // Only a span ending exactly at the cursor counts, and only the first such span is
            // removed.
            if (span != null && editable.getSpanEnd(span) == start) {
                editable.replace(editable.getSpanStart(span), editable.getSpanEnd(span), "");
                return true;
            }
        }
        return false;
    }
}
