/*
 * Holds the outcome of one crop. The presenter records success or the error together with the
 * saved path, and the result renderer reads them to choose between finishing and a failure toast.
 */
package com.belvivia.shanyi.feature.app.image.crop;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;

/**
 * 图片裁剪
 *
 */

public class ImageCropModel extends Model {
    private ErrorInfo errorInfo = new ErrorInfo();
    private String croppedPath;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }



    public String getCroppedPath() {
        return croppedPath;
    }

    public void setCroppedPath(String path) {
        croppedPath = path;
    }
}
