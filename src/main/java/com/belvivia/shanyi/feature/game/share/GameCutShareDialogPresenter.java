package com.belvivia.shanyi.feature.game.share;

import android.graphics.Bitmap;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.game.SimpleGame;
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
            // If the view is not bound yet, onViewBound pushes qrBitmap once it binds.
            if (getView() != null) {
                getView().setQrCode(qrBitmap);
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
        // With no game, only the layout and the QR code are filled. The lite and portrait cards
        // show the author and category tags (game tags fitted to the width for other games), the
        // landscape card the game tags.
        getView().inflateLayout(getModel().isOfficial(), getModel().isFlagged(), getModel().getShapeColor());
        getView().setQrCode(qrBitmap);
        SimpleGame game = getModel().getGame();
        if (game != null) {
            if (getModel().isOfficial() || getModel().isFlagged()) {
                getView().setAuthorName(game.getNickname());
                getView().setAuthorAvatar(game.getAuthorAvatar());
                getView().setCoverImage(game.getDisplayName());
                if (game.isTypeTwo()) {
                    getView().setTagList(game.getTagItems());
                } else {
                    getView().setTagsWithWidth(game.getTags());
                }
            } else {
                getView().setCoverBackground(game.getDisplayName());
                getView().setTags(game.getTags());
            }
            getView().setShareTip(getModel().isOfficial(), game.getGameName());
            getView().setAbout(game.getAbout());
            getView().setViews(game.getPlayCountText());
            getView().setCount(game.getViewCountText());
        }

    }
}
