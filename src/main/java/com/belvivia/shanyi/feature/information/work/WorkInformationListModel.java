/*
 * Holds the work id and display flags for the information list and turns each fetched page into
 * list items. loadArguments copies the values from the page parameters, and bindData wraps each
 * Information of a page in an InformationItem.
 */
package com.belvivia.shanyi.feature.information.work;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.information.Information;
import com.belvivia.shanyi.feature.information.item.InformationItem;

import java.util.List;

public class WorkInformationListModel extends CollectionModel<PagedList<Information>> {

    private boolean showPortrait;
    private boolean showTag = true;
    private int workId;

    public int getWorkId() {
        return workId;
    }

    /**
     * Missing keys fall back to false for portrait and true for the tag. With no parameters at all
     * the fields keep their values, so workId stays 0 unless setWorkId ran.
     */
    void loadArguments() {
        if (hasParams()) {
            workId = getParams().getInt("id");
            showPortrait = getParams().getBoolean("portrait",false);
            showTag = getParams().getBoolean(GameConstants.SHOW_TAG,true);
        }
    }

    public boolean getShowTag() {
        return showTag;
    }

    public boolean getShowPortrait() {
        return showPortrait;
    }

    @Override
    protected void bindData(PagedList<Information> data, List<CollectionItem> items) {
        if (data == null) {
            return;
        }
        // A transparent divider heads the first page, so a first page of 3 entries yields 4 items.
        // It is added before the empty check, so an empty first page still gets it.
        if (isFirstPage() && getLoadType() != TYPE_LOAD_MORE) {
            items.add(DividerItemModel.TRANSPARENT);
        }
        if (data.isEmpty()) {
            return;
        }
        for (Information information : data.getList()) {
            InformationItem i = new InformationItem(information, true);
            i.setPrimary(TrackEvent.withName("information_list"));
            i.setForceDetail(showPortrait);
            i.setShowDetail(showTag);
            items.add(i);
        }
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }
}
