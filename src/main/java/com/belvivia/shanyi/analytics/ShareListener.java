package com.belvivia.shanyi.analytics;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callback whose start notice does nothing; subclasses handle result, error and cancel.
 */
public abstract class ShareListener implements UMShareListener {

    public void onStart(SHARE_MEDIA platform) {
    }
}
