package com.belvivia.shanyi.platform.umeng;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in callback of a share platform whose start notice does nothing; subclasses handle
 * complete, error and cancel.
 */
public abstract class AuthListener implements UMAuthListener {

    public void onStart(SHARE_MEDIA platform) {
    }
}
