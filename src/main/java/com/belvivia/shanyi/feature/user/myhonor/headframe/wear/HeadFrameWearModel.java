/*
 * Holds the item's state for the presenter: the worn frame, a cached pick list and the selected
 * tab, and sets the item layout it is bound to.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.wear;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;

import java.util.List;

public class HeadFrameWearModel extends LinkedItem {
    private PhotoFrame wornItem;
    private List<PhotoFrame> pickList;
    /**
     * 0 is the all tab and 1 the received tab; the presenter and view treat only 1 specially.
     */
    private int tab = 0;

    public HeadFrameWearModel() {
        setLayoutId(R.layout.app_fragment_head_frame_wear);
    }

    public int getTab() {
        return tab;
    }

    public PhotoFrame getWorn() {
        return wornItem;
    }

    public List<PhotoFrame> getPickList() {
        return pickList;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setWorn(PhotoFrame wornItem) {
        this.wornItem = wornItem;
    }

    public void setPickList(List<PhotoFrame> pickList) {
        this.pickList = pickList;
    }
}
