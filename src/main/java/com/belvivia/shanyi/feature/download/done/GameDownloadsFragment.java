/*
 * Shows finished-download records as a collection of divider, record and player-update rows, with
 * an empty state set up in the constructor. It implements the view side of deleting: a confirm
 * dialog that calls the presenter's deleteSelected, a single non-cancelable progress dialog, and
 * toasts for an empty selection or a failure. Several methods reach two hosts up, to a
 * DownloadManagerFragment through a GameDownloadedGroupFragment, to toggle its delete, select-all,
 * edit-mode and edit-icon controls; when that chain is absent they do nothing. Every visibility
 * change also leaves edit mode and redraws the rows.
 */
package com.belvivia.shanyi.feature.download.done;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.download.done.group.GameDownloadedGroupFragment;
import com.belvivia.shanyi.feature.download.item.DownloadRecordAdapter;
import com.belvivia.shanyi.feature.download.manager.DownloadManagerFragment;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateAdapter;
import com.belvivia.shanyi.download.manager.event.ProgressDialog;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 下载完成的游戏列表
 */
public class GameDownloadsFragment extends
        CollectionDialogFragment<GameDownloadsContract.Presenter> implements GameDownloadsContract.GameDownloadsView {

    /**
     * One loading dialog at a time; showDeleteProgress returns early while one is showing.
     */
    private ProgressDialog loadingDialog;
    public GameDownloadsFragment() {
        getDefaultState().setTitleRes(R.string.game_download_records_empty_title);
        getDefaultState().setMessageRes(R.string.game_download_records_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_new_user_empty);

        // Each row class the collection may hold is registered here; a row whose adapter is not
        // listed cannot be shown.
        addCollectionType(DividerAdapter.class);
        addCollectionType(DownloadRecordAdapter.class);
        addCollectionType(PlayerUpdateAdapter.class);
    }
    /**
     * Replaces the empty-state message set from a resource in the constructor.
     */
    public void setEmptyMessage(String message){
        getDefaultState().setMessage(message);
    }

    @Override
    public void showSelectEmptyTip() {
        ToastHelper.show("请先选择要删除的游戏哦~");
    }

    @Override
    public void dismissLoading() {
        // Any exception from dismissing is ignored, so callers such as onPause always continue.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void showDeleteProgress() {
        // Returns early so a second delete request reuses the open dialog instead of stacking
        // another.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = ProgressDialog.showDoing(getContext(), true, false, null);
        // The dialog cannot be cancelled by the user, so it stays until dismissLoading runs after
        // success, failure or pause.
        loadingDialog.setCancelable(false);
    }

    @Override
    public void showDeleteFailed() {
        ToastHelper.showStringResThrottled(R.string.delete_game_failed);
    }

    @Override
    public void setSelectAllState(boolean isAll) {
        try {
            // The cast chain only runs when this fragment sits in a GameDownloadedGroupFragment
            // whose own host is a DownloadManagerFragment. Any exception along the way is ignored.
            // The presenter passes true here when the fetched list has at least one record.
            if (getHostFragment() != null && getHostFragment() instanceof GameDownloadedGroupFragment && ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() != null &&
                    ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() instanceof DownloadManagerFragment) {
                ((DownloadManagerFragment) ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment()).setDeleteEnabled(isAll);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showDeleteConfirm() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) (dialog, which) -> {
                    Analytics.trackEvent("action_chase_edit_delete_n");
                }).setPositiveButton(R.string.confirm, (DialogInterface.OnClickListener) (dialog, which) -> {
            // Confirming starts the delete before the analytics event is recorded.
            getPresenter().deleteSelected();
            Analytics.trackEvent("action_chase_edit_delete_y");
        })
                .show();
    }

    @Override
    public boolean isUserVisible() {
        // The value is the fragment's user-visible hint, which setUserVisibleHint below updates
        // only after its own work.
        return getUserVisibleHint();
    }

    @Override
    public void setEditAllChecked(boolean value) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameDownloadedGroupFragment && ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() != null &&
                    ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() instanceof DownloadManagerFragment) {
                ((DownloadManagerFragment) ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment()).setSelectAll(value);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setEditMode(boolean value) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameDownloadedGroupFragment && ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() != null &&
                    ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() instanceof DownloadManagerFragment) {
                ((DownloadManagerFragment) ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment()).showEditMode(value);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the progress dialog from outliving the visible screen.
        dismissLoading();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        try{
            if(getHostFragment() != null && getHostFragment() instanceof GameDownloadedGroupFragment && ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() != null &&
                    ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment() instanceof DownloadManagerFragment){
                ((DownloadManagerFragment) ((GameDownloadedGroupFragment) getHostFragment()).getHostFragment()).setEditIconVisible(!visible);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The order matters. Edit mode is left and rows redrawn on every change, and only becoming
        // visible calls clearSelection, which replays the model's select-all flag into
        // setEmptyVisible. The base hint is set last, so isUserVisible still reports the old value
        // during these calls.
        getPresenter().cancelEdit();
        notifyDataSetChanged();
        if (isVisibleToUser) {
            getPresenter().clearSelection();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
