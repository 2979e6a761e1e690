/*
 * Drives one mini-game row. onNormalState pushes the model's game and flags into the view, then
 * asks the game service for the game's download record to set the downloaded flag. In check mode,
 * a click toggles the checkbox. If the game is not shown, a click routes to the missing-game
 * screen. Otherwise it plays the game, first exiting the end dialog or handing off to the info
 * dialog when one of those is the host. The open button's onRefresh makes the same availability
 * check but plays through playGameFromUri when the host is not the end dialog.
 */
package com.belvivia.shanyi.feature.game.mini.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.play.info.MiniGameInfoDialogPresenter;
import com.belvivia.shanyi.feature.game.play.mini.PlayerEndDialogPresenter;
import com.belvivia.shanyi.route.PageView;

/**
 * 小游戏元素
 */
public class MiniGameItemPresenter extends ItemPresenter<MiniGameItemContract.MiniGameItemView, MiniGameItemModel, PageView>
        implements MiniGameItemContract.Presenter {

    @Override
    protected void onNormalState() {
        Game game = getModel().getGame();

        // Detail rendering is used for both the detail layout and the no-divider layout; the
        // normal and tag layouts get the short author form.
        getView().bindGame(game, getModel().getLayoutId() == R.layout.app_item_minigame_horizontal_detail
                || getModel().getLayoutId() == R.layout.app_item_mini_game_no_divider);
        getView().setChecked(getModel().isChecked());
        getView().setOpenVisible(getModel().isOpenVisible());
        getView().setCheckLayoutVisible(getModel().isCheckMode());
        // This must run before showUpdateState because both use the invalid view. setAvailable
        // shows the view with its own label only when the game is unavailable, and for an
        // available game showUpdateState then relabels it as update.
        getView().setAvailable(game.isAppShown());

        // Only available games reach this call, so the isShow argument is always true here.
        if (game.isAppShown()) {
            getView().showUpdateState(game.isUpdate() && getModel().isShowUpdate(), game.isAppShown());
        }

        // Runs last and asynchronously, so the downloaded flag can appear after the rest of the
        // row.
        updateDownloadState(game.getGameId());
    }

    /**
     * The gameId comparison rejects a record for a different game. Any null record, record for
     * another game, or other state falls into the else branch and shows not downloaded.
     */
    private void updateDownloadState(int gameId) {
        AppServices.getGameService()
                .fetchDownloadItem(gameId)
                .subscribe(new ErrorHandlingObserver<DownloadRecord>() {
                    @Override
                    public void onNext(DownloadRecord downloadRecord) {
                        // states 4 and 5 count as downloaded
                        if (downloadRecord != null
                                && downloadRecord.getGameId() == gameId
                                && (downloadRecord.getGameDownloadState() == 4
                                || downloadRecord.getGameDownloadState() == 5)) {

                            // Even with a matching record, the flag shown is the model's
                            // downloaded value, so a model whose downloaded is false still hides
                            // it.
                            getView().showDownloadedState(getModel().isDownloaded(), getModel().isOpenVisible());
                        } else {
                            getView().showDownloadedState(false, getModel().isOpenVisible());
                        }

                    }
                });
    }

    @Override
    public void setCheckedState(boolean check) {
        // Only stores the state; the checkbox already shows it, so nothing is redrawn.
        getModel().setChecked(check);
    }

    @Override
    public void onItemClick(int position) {
        // In check mode the click only flips the checkbox. The holder's change listener then
        // writes the new state back through setCheckedState.
        if (getModel().isCheckMode()) {
            getView().setChecked(!getModel().isChecked());
        } else if (!getModel().getGame().isAppShown()) {
            getRouter().showMiniGameMissing();
        } else {
            // Inside the end-of-play dialog, the host is exited before the new game starts. Inside
            // the info dialog, the host shows a leave dialog with the game's URL and name instead
            // of playing directly.
            if (getHost() instanceof PlayerEndDialogPresenter) {
                PlayerEndDialogPresenter presenter = (PlayerEndDialogPresenter) getHost();
                presenter.exit();
                getRouter().playGame(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName(), false);
            } else if (getHost() instanceof MiniGameInfoDialogPresenter) {
                MiniGameInfoDialogPresenter presenter = (MiniGameInfoDialogPresenter) getHost();
                presenter.showLeaveDialog(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName());
            } else {
                getRouter().playGame(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName(), false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Unlike onItemClick, check mode is not consulted here. Outside the end dialog, the game
        // opens through playGameFromUri rather than playGame.
        if (!getModel().getGame().isAppShown()) {
            getRouter().showMiniGameMissing();
        } else {
            if (getHost() instanceof PlayerEndDialogPresenter) {
                PlayerEndDialogPresenter presenter = (PlayerEndDialogPresenter) getHost();
                presenter.exit();
                getRouter().playGame(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName(), false);
            } else {
                getRouter().playGameFromUri(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName());
            }
        }
    }
}
