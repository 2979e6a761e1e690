/*
 * Contracts for one download record row: the view exposes display calls for waiting, progress,
 * speed, resume, retry, cancel, deleting and completed states, plus checkbox, edit and selection
 * controls, and the presenter offers start, retry, pause, delete and check actions along with
 * refresh callbacks.
 */
package com.belvivia.shanyi.feature.download.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

public interface RecordItemContract {

    interface RecordItemView extends ItemContract.ItemView, ImageItemContract.ImageItemBaseView {

        void showDate(String date);

        void showDeleting();

        void showStatus(String status);

        void hideActions();

        void showResume();

        void showCompleted();

        void showCheckbox(boolean visible);

        /**
         * Both progress calls take the total before the current value.
         */
        void showProgress(int total, int current);

        void updateProgress(int total, int current);

        void showPath(String path);

        void showRetry();

        void showWaiting();

        void showEmpty();

        void showSpeed(String status);

        void hideSpeed();

        void showLoading(boolean visible);

        void showCancel();

        void showPlayable(boolean playable);

        void showDownloadInfo(String size, long total, long current);

        void showIcon(String url);

        void showCompletedInfo(String date, long total, long max);

        void hideCheckbox();

        void showScale(boolean enableScale, float progress);

        void showEditable(boolean editable);

        void showSelectable(boolean selectable);

        void setChecked(boolean enable);
    }

    interface Presenter extends ItemContract.Presenter, AppCallbacks.RefreshListener {

        void startDownload();

        void retryDownload();

        void pauseDownload();

        void delete();

        void checkItem(boolean checked);
    }
}
