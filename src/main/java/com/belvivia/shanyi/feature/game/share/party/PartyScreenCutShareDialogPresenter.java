/*
 * Drives the party share dialog: onRender loads the model from its params, then fetches the QR
 * image from the model's QR URL. On each bind the view gets the QR bitmap held so far, the cover
 * URL, and the title with the size value as invite code. Share and save each log an analytics
 * event and post a ShareStatus.
 */
package com.belvivia.shanyi.feature.game.share.party;

import android.graphics.Bitmap;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.BitmapLoader;

public class PartyScreenCutShareDialogPresenter extends PassivePresenter<PartyScreenCutShareDialogContract.PartyScreenCutShareView, PartyScreenCutShareModel, PageView> implements PartyScreenCutShareDialogContract.Presenter {

    /**
     * Null until the BitmapLoader callback runs; onViewBound passes it on even while null.
     */
    Bitmap qrBitmap;



    @Override
    public void share() {
        Analytics.trackEvent("action_activity_sharebox_share");
        EventBus2.post(new ShareStatus(2));
    }

    @Override
    public void save() {
        Analytics.trackEvent("action_activity_sharebox_save");
        EventBus2.post(new ShareStatus(1));
        // Save leaves the dialog after posting its status; share does not.
        getRouter().exit();
    }


    @Override
    protected void onRender() {
        super.onRender();
        getModel().load();
        BitmapLoader.load(getModel().getQrUrl(), (b) -> {
            qrBitmap = b;
            if (!isUnbound() && getView() != null) {
                getView().showQrCode(qrBitmap);
            }
        });
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
    }

    @Override
    protected void onViewBound(boolean isRestore, boolean isRecovery, boolean isRefresh) {
        super.onViewBound(isRestore, isRecovery, isRefresh);
        getView().showQrCode(qrBitmap);
        getView().showCover(getModel().getCoverUrl());
        getView().showInvite(getModel().getTitle(), getModel().getSizeValue());
    }
}
