package com.belvivia.arch.widget.text;

/**
 * 文字中可点击片段（链接、关键词、按钮文字）的点击回调，由 {@link com.belvivia.arch.util.TextLinkSpan} 触发。
 */
public interface ClickableTextListener {

    /**
     * @param url 被点击片段的文字（链接地址或关键词）
     */
    void onUrlClick(String url);
}
