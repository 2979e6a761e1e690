/*
 * Splits download records into two DownloadingRecords holders, one for each game kind, and turns
 * one holder into list rows. The flag `mini` is read in initData. Records whose isMiniGame()
 * matches it go to primaryData and the rest go to secondaryData. The add methods do this routing
 * and append, without clearing. primaryData is the response that gets rendered, and bindData lays
 * it out as an update section followed by a downloading section. The totals cover both holders.
 * Because the index methods pick a holder by `mini`, getPrimaryIndex always describes non-mini
 * records and getSecondaryIndex always describes mini records.
 */
package com.belvivia.shanyi.feature.download.doing;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreModel;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordItem;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.List;

public class DownloadingListAdapter extends CollectionModel<DownloadingRecords> {

    /**
     * Holds the records whose kind matches `mini`. getResponse returns it, so this is the holder
     * the presenter renders and sorts.
     */
    private DownloadingRecords primaryData = new DownloadingRecords();
    /**
     * Holds the records of the other kind. It feeds only the totals and the index for the other
     * kind; no rows are built from it.
     */
    private DownloadingRecords secondaryData = new DownloadingRecords();
    private boolean mini;
    /**
     * The presenter sets this to true when any state-5 records were fetched. bindData can clear
     * it, and refreshView combines it with the update total to decide batch mode.
     */
    private boolean hasUpdates;

    /**
     * The row links to the "downloadUpdateList" route and passes the kind flag along. Its title
     * resource is chosen by `mini`, and the count is filled in as text, so 3 updates become "3".
     */
    private ViewMoreModel createViewMore(int updateCount) {
        String url = new UrlBuilder("downloadUpdateList")
                .putBoolean(GameConstants.GAME_TYPE_EXTRA, mini).toString();
        ViewMoreModel model =
                ViewMoreModel.createWithTitle(mini ? R.string.update_mini_works_count
                                : R.string.update_works_count, url,
                        String.valueOf(updateCount));
        model.setPrimary(TrackEvent.withName("download_xzrw_update_m"));
        return model;
    }

    /**
     * Empties the lists in place and keeps the holder objects, so references returned earlier by
     * getResponse or getSecondaryData stay valid.
     */
    public void clearData() {
        if (primaryData != null) {
            primaryData.clear();
        }
        if (secondaryData != null) {
            secondaryData.clear();
        }
    }


    /**
     * Appends to the downloading lists only, so two calls without clearData in between list the
     * same records twice. A null list throws NullPointerException in the for-each. Example: with
     * mini false, items [A mini, B non-mini] put B in primaryData and A in secondaryData.
     */
    public void addDownloadingItems(List<DownloadRecord> items) {
        if (primaryData == null) {
            primaryData = new DownloadingRecords();
            return;
        }
        if (mini) {
            for (DownloadRecord item : items) {
                if (item.isMiniGame()) {
                    primaryData.addDownloading(item);
                } else {
                    if (secondaryData != null) {
                        secondaryData.addDownloading(item);
                    }
                }
            }
        } else {
            for (DownloadRecord item : items) {
                if (!item.isMiniGame()) {
                    primaryData.addDownloading(item);
                } else {
                    if (secondaryData != null) {
                        secondaryData.addDownloading(item);
                    }
                }
            }
        }
    }


    /**
     * Uses the same routing as addDownloadingItems but fills the update lists. The presenter also
     * calls it with one record when a server time shows that record is out of date.
     */
    public void addRecordItems(List<DownloadRecord> items) {

        if (primaryData == null) {
            primaryData = new DownloadingRecords();
            return;
        }

        if (mini) {
            for (DownloadRecord item : items) {
                if (item.isMiniGame()) {
                    primaryData.addUpdate(item);
                } else {
                    if (secondaryData != null) {
                        secondaryData.addUpdate(item);
                    }
                }
            }
        } else {
            for (DownloadRecord item : items) {
                if (!item.isMiniGame()) {
                    primaryData.addUpdate(item);
                } else {
                    if (secondaryData != null) {
                        secondaryData.addUpdate(item);
                    }
                }
            }
        }
    }

    /**
     * Both holders must be non-null, or this throws NullPointerException.
     */
    public int getDownloadingTotal() {
        return primaryData.getDownloadingCount() + secondaryData.getDownloadingCount();
    }

    // -1 表示没有任务，0 表示只有待更新的任务
    public int getPrimaryIndex() {
        // When mini is true, secondaryData holds the non-mini records, so this always reads
        // non-mini records. Example: 0 downloading and 2 updates gives -1, which then becomes 0; 3
        // downloading gives 3.
        int count = (mini ? secondaryData : primaryData).getDownloadingCount();
        if (count == 0) {
            count = -1;
        }
        if ((mini ? secondaryData : primaryData).getUpdateCount() > 0 && count == -1) {
            count = 0;
        }
        return count;
    }

    public int getSecondaryIndex() {
        // This mirrors getPrimaryIndex for mini records: primaryData is read when mini is true and
        // secondaryData when it is false.
        int count = (mini ? primaryData : secondaryData).getDownloadingCount();
        if (count == 0) {
            count = -1;
        }

        if ((mini ? primaryData : secondaryData).getUpdateCount() > 0 && count == -1) {
            count = 0;
        }
        return count;
    }

    public DownloadingRecords getSecondaryData() {
        return secondaryData;
    }

    @Override
    public DownloadingRecords getResponse() {
        return primaryData;
    }

    public int getUpdateTotal() {
        return primaryData.getUpdateCount() + secondaryData.getUpdateCount();
    }

    /**
     * The presenter calls this in onRender before loadData, so records are routed by the right
     * flag. The flag is false when no params are set.
     */
    void initData() {
        if (hasParams()) {
            mini = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }

        if (primaryData == null) {
            primaryData = new DownloadingRecords();
            secondaryData = new DownloadingRecords();
        }
    }


    public boolean hasUpdates() {
        return hasUpdates;
    }

    public boolean isMini() {
        return mini;
    }


    @Override
    protected void bindData(DownloadingRecords data, List<CollectionItem> items) {
        if (data == null) {
            return;
        }
        // This only ever clears the flag, when updates are empty but downloads are not; setting it
        // to true is left to the presenter.
        if (data.isUpdateEmpty() && !data.isDownloadingEmpty()) {
            setHasUpdates(false);
        }
        boolean emptyUpdate = data.isUpdateEmpty();
        boolean emptyDownloading = data.isDownloadingEmpty();

        if (!emptyUpdate) {
            ColumnItemModel column = new ColumnItemModel();
            column.setTextResId(R.string.game_can_update);
            column.setUnpaddedTopLayout();
            items.add(column);
            // Only the first update record gets a row. Example: 4 updates give a header, one
            // record row and a view-more row titled with 4.
            DownloadRecordItem updateItem =
                    new DownloadRecordItem(data.getUpdateList().get(0));
            if (mini) {
                updateItem.setLayoutId(R.layout.app_item_game_mini_download_record);
            }
            updateItem.setPrimary(TrackEvent.withName("download_xzrw_list_o"));
            updateItem.setDeleted(true);
            updateItem.setLocked(true);
            items.add(updateItem);
            // The threshold is above one because one update is already shown.
            if (data.getUpdateCount() > 1) {
                ViewMoreModel moreModel = createViewMore(data.getUpdateCount());
                items.add(moreModel);
            }
        }

        if (!emptyDownloading) {
            ColumnItemModel column = new ColumnItemModel();
            column.setTextResId(R.string.downloading);
            column.setUnpaddedTopLayout();
            column.setActionTextAndColor("长按删除", "", R.color.font_gray, false);
            items.add(column);
            for (DownloadRecord record : data.getDownloadingList()) {
                DownloadRecordItem item =
                        new DownloadRecordItem(record);
                if (mini) {
                    item.setLayoutId(R.layout.app_item_game_mini_download_record);
                }
                item.startUpdating();

                // Downloading rows are unlocked, while the single update row above is locked and
                // marked deleted.
                item.setLocked(false);
                item.setPrimary(TrackEvent.withName("download_xzrw_list_o"));
                items.add(item);
            }
        }

        // The footer shows only when at least one section produced rows.
        setFooterVisible(!(emptyUpdate && emptyDownloading));
    }


    public void setHasUpdates(boolean hasUpdates) {
        this.hasUpdates = hasUpdates;
    }

    public void setMini(boolean mini) {
        this.mini = mini;
    }


    public void setSecondaryData(DownloadingRecords secondaryData) {
        this.secondaryData = secondaryData;
    }

    public void setPrimaryData(DownloadingRecords primaryData) {
        this.primaryData = primaryData;
    }
}
