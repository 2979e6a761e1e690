/*
 * Drives the screenshot share dialog: onRender loads the model, then fetches the QR image from the
 * model's URL. On each bind the view gets the QR bitmap loaded so far, the cover URL, and the tip
 * for the title and official flag. Share posts ShareStatus(6); save posts ShareStatus(5) and exits
 * through the router.
 */
package com.belvivia.shanyi.feature.game.share.screen;

import android.graphics.Bitmap;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.BitmapLoader;

public class GameScreenCutShareDialogPresenter extends PassivePresenter<GameScreenCutShareDialogContract.GameScreenCutShareView, GameScreenCutShareModel, PageView> implements GameScreenCutShareDialogContract.Presenter {

    /**
     * Null until the BitmapLoader callback runs; onViewBound passes it on even while null.
     */
    Bitmap qrBitmap;


    @Override
    public void share() {
        EventBus2.post(new ShareStatus(6));
    }

    @Override
    public void save() {
        EventBus2.post(new ShareStatus(5));
        getRouter().exit();
    }


    @Override
    protected void onRender() {
        super.onRender();
        getModel().load();
        BitmapLoader.load(getModel().getUrl(), (b) -> {
            qrBitmap = b;
            // If the view is already bound it is updated here; otherwise onViewBound shows qrBitmap.
            if (getView() != null) {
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
        getView().showTip(getModel().getTitle(), getModel().isOfficial());
    }
}
