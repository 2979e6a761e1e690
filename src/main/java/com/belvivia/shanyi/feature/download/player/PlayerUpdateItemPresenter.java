/*
 * Drives one player-update row. On render it shows the description, may run a pending download,
 * and sets the button from the state of the shared PlayerDownloadManager singleton. A row click
 * may open the update link. Progress and failure reach the row through a listener that download()
 * installs on the manager just before each update.
 */
package com.belvivia.shanyi.feature.download.player;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class PlayerUpdateItemPresenter extends ItemPresenter<PlayerUpdateItemContract.View2, PlayerUpdateItem, PageView>
        implements PlayerUpdateItemContract.Presenter {

    /**
     * Every progress tick shows the downloading look and a failure restores the idle look, so the
     * button follows the manager's callbacks rather than any state kept here.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onFailed(CodedException error, long id) {
            getView().showDownloadState(false);
        }

        @Override
        public void onUpdate(long downloadSize, int speed) {
            getView().showDownloadState(true);
        }
    };

    @Override
    protected void onNormalState() {
        if (getModel().getInfo() != null && !StringUtils2.isEmpty(getModel
                ().getInfo().getDescribe())) {
            getView().showDescribe(getModel().getInfo().getDescribe());
        }
        // download() clears the updating flag first, so a pending request runs once per time the
        // flag is set.
        if (getModel().isUpdating() && getModel().getSpanSize() ==
                R.layout.app_item_player_update) {
            download();

        }
        // Only manager state 1 is shown as downloading; every other state shows the idle update
        // button.
        getView().showDownloadState(PlayerDownloadManager.getInstance().getState() == 1);
    }

    @Override
    public void onItemClick(int position) {
        // Opening the link needs the info, because both the URL and the page title come from it.
        if (getModel().getInfo() != null && getModel().getSpanSize() ==
                R.layout.app_item_player_update_notify) {
            getRouter().openWebUrl(getModel().getInfo().getLinks(), getModel().getInfo().getDescribe());
        }
    }

    @Override
    public void download() {
        // The listener is installed before verifyPlayer and update, so callbacks from this run
        // reach this row; the event is tracked even when verification fails.
        getModel().setUpdating(false);
        PlayerDownloadManager.getInstance().setDownloadListener(downloadListener);
        if (PlayerDownloadManager.getInstance().verifyPlayer(true)) {
            PlayerDownloadManager.getInstance().update();
            getView().showDownloadState(true);
        }
        Analytics.trackEvent("download_xzrw_player_u");
    }
}
