/*
 * Wraps the system clipboard service obtained through AppContext. Two writers set a plain-text
 * clip or a raw-URI clip as the primary clip, and one reader returns the text of the first item. A
 * writer given empty input shows the throttled copy_empty toast and leaves the clipboard
 * untouched.
 */
package com.belvivia.arch.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.belvivia.arch.R;

/**
 * 剪贴板操作工具。
 *
 * <pre>{@code
 * ClipboardUtils.copyText("复制成功", "hello");
 * String latest = ClipboardUtils.getClipText();
 * }</pre>
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /** 把文本复制到剪贴板。label 为剪贴内容的标签，留空则给 toast 提示并直接返回。 */
    public static void copyText(String label, String content) {
        // Only the label is checked, so empty or null content is still copied.
        if (StringUtils2.isEmpty(label)) {
            ToastHelper.showStringResThrottled(R.string.copy_empty);
            return;
        }
        ClipboardManager cm = (ClipboardManager) AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, content);
        cm.setPrimaryClip(clipData);
    }

    /** 把一个 URI 复制到剪贴板。 */
    public static void copyUri(String label, String uri) {
        // Both label and URI must be non-empty, because the URI string is parsed into a Uri below.
        if (StringUtils2.isEmpty(label) || StringUtils2.isEmpty(uri)) {
            ToastHelper.showStringResThrottled(R.string.copy_empty);
            return;
        }
        ClipboardManager cm = (ClipboardManager) AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newRawUri(label, Uri.parse(uri));
        cm.setPrimaryClip(clipData);
    }

    /** 取剪贴板里当前第一条 item 的纯文本。没有则返回空串。 */
    public static String getClipText() {
        ClipboardManager cm = (ClipboardManager) AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //noinspection ConstantConditions
        if (cm.getPrimaryClip() != null && cm.getPrimaryClip().getItemCount() > 0) {
            // Only item 0 is read; an item with no text, such as a URI-only item, falls through to
            // the empty string.
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            if (item != null && item.getText() != null) {
                return item.getText().toString();
            }
        }
        return "";
    }
}
