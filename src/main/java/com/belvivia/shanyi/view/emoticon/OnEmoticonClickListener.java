package com.belvivia.shanyi.view.emoticon;

/**
 * 表情点击 。
 */
public interface OnEmoticonClickListener {

    /**
     * 点击。
     *
     * @param name 表情名字。
     * @param path 表情文件地址
     */
    void onClick(String name, String path);
}
