/*
 * Holds one shared constant, a base file name used for saved web share images.
 */
package com.belvivia.arch.app.web;

/**
 * 网页相关的常量
 */
public final class WebConstants {

    /**
     * 网页分享截图在富文本目录中保存时的文件名（缩略图在其后加后缀）
     */
    public static final String BASE_URL = "web_share_image";

    private WebConstants() {
    }
}
