/*
 * Dialog fragment that shows one downloading list. It sets a default empty state and registers one
 * row adapter for each row kind. Its view callbacks reach up the fragment hierarchy: badge counts
 * go to a GameDownloadingGroupFragment host, and batch mode goes to a DownloadManagerFragment
 * above that host. Each callback does nothing unless the host has the expected type.
 */
package com.belvivia.shanyi.feature.download.doing;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.download.doing.group.GameDownloadingGroupFragment;
import com.belvivia.shanyi.feature.download.item.DownloadRecordAdapter;
import com.belvivia.shanyi.feature.download.manager.DownloadManagerFragment;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateAdapter;

public class DownloadingListFragment extends
        CollectionDialogFragment<DownloadingListContract.Presenter> implements
        DownloadingListContract.DownloadingListView {


    /**
     * The default title, message and icon shown when the list is empty; DownloadingPage may
     * replace the message later.
     */
    public DownloadingListFragment() {
        getDefaultState().setTitleRes(R.string.game_downloading_records_empty_title);
        getDefaultState().setMessageRes(R.string.go_download_your_like_game);
        getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);

        // Registers adapters for the row kinds this list may contain, including the column, record
        // and view-more rows that bindData builds.
        addCollectionType(DividerAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DownloadRecordAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
        addCollectionType(PlayerUpdateAdapter.class);
    }

    /**
     * showRedPoint is always called first; when the count is negative, hideRedPoint follows.
     * Exceptions are caught and ignored, so a failure leaves the badge as it was.
     */
    @Override
    public void updateBadge(int count, boolean isMini) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameDownloadingGroupFragment) {
                ((GameDownloadingGroupFragment) getHostFragment()).showRedPoint(count, isMini);
                if (count < 0) {
                    ((GameDownloadingGroupFragment) getHostFragment()).hideRedPoint(isMini);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * The check goes two levels up: the group fragment's own host must be a
     * DownloadManagerFragment, which then receives the flag as player-message visibility.
     */
    @Override
    public void setBatchMode(boolean isBatchMode) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameDownloadingGroupFragment) {

                if (((GameDownloadingGroupFragment) getHostFragment()).getHostFragment() != null
                        && ((GameDownloadingGroupFragment) getHostFragment()).getHostFragment() instanceof DownloadManagerFragment) {
                    ((DownloadManagerFragment) ((GameDownloadingGroupFragment) getHostFragment()).getHostFragment()).setPlayerMessageVisible(isBatchMode);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the default empty-state message. DownloadingPage calls it before returning the
     * fragment.
     */
    public void setEmptyHint(String emptyHint) {
        getDefaultState().setMessage(emptyHint);
    }


}
