/*
 * Keeps the cursor out of spans of the configured type. Whenever either selection edge lands on
 * such a span, that edge is moved to the nearer boundary of the span. The watcher gets these
 * changes by being attached to the text as a span, as NoCopySpanEditableFactory does.
 */
package com.belvivia.shanyi.feature.app.view.richtext.edittext;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 文件描述：
 * 监控光标位置，迫使光标不能停留在不可编辑的区域
 * <p>
 * editText.setEditableFactory(new NoCopySpanEditableFactory(new SelectionSpanWatcher<>(UserSpan.class)));
 */
public class SelectionSpanWatcher<T> implements SpanWatcher {
    /**
     * Last recorded position of each selection edge. A repeat of the same position returns early.
     * Once the corrected position has been recorded, this also stops the extra callback caused by
     * the setSelection calls below.
     */
    private int lastSelectionStart = 0;
    private int lastSelectionEnd = 0;
    private Class spanType;

    public SelectionSpanWatcher(Class spanType) {
        this.spanType = spanType;
    }

    @Override
    public void onSpanChanged(@NonNull Spannable text, @NonNull Object what, int ostart, int oend, int nstart, int nend) {
        if (what == Selection.SELECTION_END) {
            if (lastSelectionEnd == nstart) {
                return;
            }
            lastSelectionEnd = nstart;
            try {
                // With a collapsed cursor nstart equals nend. getSpans then also returns spans
                // that only touch that point, such as one ending right at the cursor.
                Object[] spans = text.getSpans(nstart, nend, spanType);
                if (spans != null && spans.length > 0) {
                    int newSelEnd = text.getSpanEnd(spans[0]);
                    int spanStart = text.getSpanStart(spans[0]);
                    // Picks the nearer edge of the first span, and a tie goes to the end. For a
                    // span 5..10, a cursor at 7 moves to 5, a cursor at 8 moves to 10, and a
                    // cursor at 10 stays put.
                    if (Math.abs(lastSelectionEnd - newSelEnd) > Math.abs(lastSelectionEnd - spanStart)) {
                        newSelEnd = spanStart;
                    }

                    Selection.setSelection(text, Selection.getSelectionStart(text), newSelEnd);
                }
            } catch (Exception e) {
                Log.d("SelectionSpan", "SelectionSpanWatcher error : " + e.getMessage());
            }
        }
        if (what == Selection.SELECTION_START) {
            if (lastSelectionStart == nstart) {
                return;
            }
            lastSelectionStart = nstart;
            Object[] spans = text.getSpans(nstart, nend, spanType);
            if (spans != null && spans.length > 0) {
                // Starts from the span's end, as the end branch does, and switches to its start
                // when that is nearer.
                int newSelStart = text.getSpanEnd(spans[0]);
                int spanStart = text.getSpanStart(spans[0]);
                if (Math.abs(lastSelectionStart - newSelStart) > Math.abs(lastSelectionStart - spanStart)) {
                    newSelStart = spanStart;
                }


                Selection.setSelection(text, newSelStart, Selection.getSelectionEnd(text));
            }
        }
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }
}
