package com.belvivia.shanyi.feature.photopicker.utils;

import androidx.core.content.FileProvider;

/**
 * 图片选择器使用的 FileProvider
 */

public class PhotoFileProvider extends FileProvider {
}
