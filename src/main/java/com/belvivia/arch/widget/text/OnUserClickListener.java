package com.belvivia.arch.widget.text;

/**
 * 富文本中 @用户 片段的点击回调。
 */
public interface OnUserClickListener {

    /**
     * @param userId   用户 id（RichTextUtils 解析的 "{{uid|昵称}}" 的 uid）
     * @param nickname 用户昵称
     */
    void onUserClick(String userId, String nickname);
}
