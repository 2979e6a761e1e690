/*
 * Pairs request codes with the permission arrays the photo picker asks for at runtime: camera with
 * storage writing, storage writing alone, and storage reading.
 */
package com.belvivia.shanyi.feature.photopicker.utils;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 动态权限相关常量
 */

public class PhotoPermissions {

    // region CAMERA + READ_EXTERNAL_STORAGE + WRITE_EXTERNAL_STORAGE.
    public static final int REQUEST_CAMERA = 0x01;
    public static final String[] PERMISSIONS_CAMERA_STORAGE = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int REQUEST_STORAGE = 0x02;
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final int REQUEST_READ_STORAGE = 0x03;
    /**
     * READ_EXTERNAL_STORAGE was added in API 16, which is why this array carries the API
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String[] PERMISSIONS_READ_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public PhotoPermissions() {

    }
    // endregion
}
