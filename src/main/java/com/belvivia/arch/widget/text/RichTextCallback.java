/*
 * Single-method callback that receives the address produced by rich-text processing.
 */
package com.belvivia.arch.widget.text;

/**
 * 富文本处理完成后的回调，携带处理得到的地址（如头像 url）。
 */
public interface RichTextCallback {

    void onSuccess(String url);
}
