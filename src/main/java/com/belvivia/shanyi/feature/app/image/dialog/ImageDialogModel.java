/*
 * Keeps the popup's image URL and the URL to open on tap, both read from the page parameters by
 * loadFromArguments. Until that call, or when there are no parameters, both getters return null.
 */
package com.belvivia.shanyi.feature.app.image.dialog;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.share.ShareExtras;

/**
 * 图片对话框。
 *
 */

public class ImageDialogModel extends Model {

    private String imageUrl;
    private String targetUrl;


    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void loadFromArguments() {
        if (hasParams()) {
            imageUrl = getParams().getString(AppConstants.EXTRA_URI);
            targetUrl = getParams().getString(ShareExtras.shareLinkKey);
        }
    }
}
