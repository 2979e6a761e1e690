/*
 * Binds an update-prompt list item to the shared DownloadManager. On bind it shows the title, may
 * start a download automatically, and sets the button from the manager's state. A listener
 * registered when a download starts keeps the button in step with progress and errors. Clicking
 * the notify-layout variant opens the update's web page.
 */
package com.belvivia.shanyi.feature.download.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.rx.ApiException;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.download.DownloadManager;
import com.belvivia.shanyi.feature.game.download.DownloadListener;
import com.belvivia.shanyi.analytics.Analytics;

public class PlayerUpdateItemPresenter
        extends ItemPresenter<PlayerUpdateItemContract.View2, PlayerUpdateItem, PageView> implements
        PlayerUpdateItemContract.Presenter {

    /**
     * A progress report marks the update button selected, and an error clears it.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onProgress(long total, int speed) {
            getView().showUpdateButton(true);
        }

        @Override
        public void onError(ApiException error, long total) {
            getView().showUpdateButton(false);
        }

    };

    @Override
    protected void onBindView() {
        if (getModel().getUpdateInfo() != null && !StringUtils2.isEmpty(getModel().getUpdateInfo().getTitle())) {
            getView().showTitle(getModel().getUpdateInfo().getTitle());
        }
        // Auto-download fires only for the player-update layout. download() clears the flag, so
        // binding the same model again does not restart the download.
        if (getModel().isAutoDownload() && getModel().getLayoutId() == R.layout.app_item_player_update) {
            download();
        }

        // This runs after any download() call, so the manager's state overrides the button value
        // that download() just set.
        getView().showUpdateButton(DownloadManager.getInstance().getState() == 1);

    }

    @Override
    public void download() {
        getModel().setAutoDownload(false);
        DownloadManager.getInstance().addListener(downloadListener);
        if (DownloadManager.getInstance().canDownload(true)) {
            DownloadManager.getInstance().start();
            getView().showUpdateButton(true);
        }

        // Tracked on every call, whether or not canDownload allowed the start.
        Analytics.track("download_xzrw_player_u");

    }

    @Override
    public void onItemClick(int i) {
        // Only the notify layout opens a page, and only when update info is present.
        if (getModel().getUpdateInfo() != null && getModel().getLayoutId() == R.layout.app_item_player_update_notify) {
            getRouter().openWebUrl(getModel().getUpdateInfo().getUrl(), getModel().getUpdateInfo().getTitle());
        }
    }

}
