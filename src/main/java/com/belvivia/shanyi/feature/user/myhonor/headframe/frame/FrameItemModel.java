/*
 * Holds one PhotoFrame for a list cell together with an adornable flag; the constructor binds the
 * item to the app_item_head_frame layout and defaults adornable to true, so the worn marker can
 * show unless a caller clears it.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.frame;

import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.R;

/**
 * 头像框
 */
public class FrameItemModel extends LinkedItem {
    private PhotoFrame honor;
    boolean adornable;
    public PhotoFrame getHonor() {
        return honor;
    }

    public boolean isAdornable() {
        return adornable;
    }

    public void setHonor(PhotoFrame honor) {
        this.honor = honor;
    }

    public void setAdornable(boolean adornable) {
        this.adornable = adornable;
    }

    public FrameItemModel(PhotoFrame honor) {
        setLayoutId(R.layout.app_item_head_frame);
        adornable=true;
        this.honor=honor;
    }
}
