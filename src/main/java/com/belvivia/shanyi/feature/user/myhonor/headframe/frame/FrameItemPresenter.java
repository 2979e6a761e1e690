/*
 * Binds a FrameItemModel's PhotoFrame to a list cell and opens the frame's detail page on tap.
 * onNormalState caches the frame and pushes its image, name, border and worn-marker state to the
 * cell. onItemClick reuses that cached frame, so it only navigates after a render has run.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.frame;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.route.PageView;

/**
 * 头像框
 */
public class FrameItemPresenter extends
        ItemPresenter<FrameItemContract.View2, FrameItemModel, PageView> implements FrameItemContract.Presenter {
    private PhotoFrame honor;
    @Override
    protected void onNormalState() {
        honor = getModel().getHonor();
        if (honor != null) {
            getView().setImage(honor.getImg110Link());
            getView().setFrameHidden(honor.getIsGet()==1);
            getView().setName(honor.getName());
            // The marker needs both the model flag and adornStatus 1, so a model with adornable
            // cleared never shows it.
            getView().setAdornStatusVisible(getModel().isAdornable() && honor.getAdornStatus() == 1);
        }
    }

    @Override
    public void onItemClick(int position) {
        if(honor!=null) {
            getRouter().showHeadFrameDetail(honor);
        }
        // Tracked even when honor is null and no page opens.
        Analytics.trackEvent("honor_k_list");
    }
}
