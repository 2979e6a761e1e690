package com.belvivia.shanyi.feature.game.share;

import android.graphics.Bitmap;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.BitmapLoader;

/**
 * Presenter for the game share dialog. It loads the model, fetches the QR bitmap and fills the
 * view according to the kind of game.
 */
public class GameCutShareDialogPresenter extends PassivePresenter<GameCutShareDialogContract.View2, GameCutShareModel, PageView> implements GameCutShareDialogContract.Presenter {

    Bitmap qrBitmap;

    /**
     * Posts status 1 and then exits the page. onShare posts status 2 and leaves the dialog open.
     */
    @Override
    public void onSave() {
        EventBus2.post(new ShareStatus(1));
        getRouter().exit();
    }

    @Override
    public void onShare() {
        EventBus2.post(new ShareStatus(2));
    }


    @Override
    protected void onRender() {
        super.onRender();
        // The model must be loaded before getUrl is read, because only load sets the url.
        getModel().load();
        BitmapLoader.load(getModel().getUrl(), (b) -> {
            qrBitmap = b;
            // On the first run the view is not touched here. onViewBound pushes qrBitmap instead,
            // which can still be null if the load has not finished.
            if (!isFirstRun() && getView() != null) {
                getView().showQrCode(qrBitmap);
            }
        });
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }

    }

    @Override
    protected void onViewBound(boolean isRestore, boolean isRecovery, boolean isRefresh) {
        super.onViewBound(isRestore, isRecovery, isRefresh);
        // With no game, only the layout and the QR code are filled. Official takes precedence over
        // flagged in every branch below.
        getView().initLayout(getModel().isOfficial(), getModel().isFlagged(), getModel().getSize());
        getView().showQrCode(qrBitmap);
        if (getModel().getGame() != null) {
            if (getModel().isOfficial()) {
                getView().showTitle(getModel().getGame().getTitle());
                getView().showAuthor(getModel().getGame().getAuthor());
                getView().showCoverImage(getModel().getGame().getCover());
                getView().showOfficialIntro(getModel().getGame().getIntro());
            } else if (getModel().isFlagged()) {
                getView().showTitle(getModel().getGame().getTitle());
                getView().showAuthor(getModel().getGame().getAuthor());
                getView().showCoverImage(getModel().getGame().getCover());
                getView().showTags(getModel().getGame().getTags());
            } else {
                getView().showIntro(getModel().getGame().getIntro());
                getView().showCover(getModel().getGame().getCover());
            }
            getView().showScore(getModel().isOfficial(), getModel().getGame().getScore());
            getView().showCategory(getModel().getGame().getCategory());
            getView().showPlayCount(getModel().getGame().getPlayCount());
            if (getModel().isOfficial()) {
                getView().showSlogan(getModel().getGame().getOfficialSlogan());
            } else {
                getView().showSlogan(getModel().getGame().getSlogan());
            }
        }

    }
}
