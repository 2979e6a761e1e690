/*
 * Loads role-rank pages and reacts to filter events. loadPage reads the time type and label from
 * RoleRankAdapter and sends them with the page number. When a ChartsQuery or TimeFilterEvent has a
 * tab id equal to the adapter's column count, the handler updates that state, resets to page 1 as
 * a refresh and reloads through onDataLoad. Playing voice clips are stopped after content renders,
 * on deactivation and on a tab switch.
 */
package com.belvivia.shanyi.feature.chart.role;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.chart.ChartsQuery;
import com.belvivia.shanyi.feature.chart.time.TimeFilterEvent;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.route.PageView;

public class RoleRankPresenter extends
        CollectionPresenter<RoleRankContract.RoleRankView, RoleRankAdapter, PageView> implements
        RoleRankContract.Presenter {

    {
        // Refresh stays enabled here, unlike the rich-rank presenter.
        getModel().setRefreshEnabled(true);
        getModel().setMoreText(R.color.stroke);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        VoicePlayer.stopPlayback(false);
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getInformationService().getRoleRank(getModel().getTimeType(), page, getModel().getTimeLabel())
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        VoicePlayer.stopPlayback(false);
    }

    /**
     * 角色榜单：切换tab事件
     *
     * @param event 切换事件
     */
    public void onEvent(ChartsQuery event) {
        // Events for other tabs are ignored. setTimeType also clears the label and span, so the
        // reload asks for the new period with no range selected.
        if (event.getTab() == getModel().getColumnCount()) {
            VoicePlayer.stopPlayback(false);
            getModel().setTimeType(event.getPeriod());
            // Page and load type are set before onDataLoad so that the reload starts again from
            // page 1 as a refresh.
            getModel().setPage(1);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            onDataLoad();
        }
    }

    /**
     * 角色榜单：切换时间段
     *
     * @param event 时间筛选事件
     */
    public void onEvent(TimeFilterEvent event) {
        // Changes only the label, which loadPage sends as the time, and the span. The time type and
        // any playing voice are left as they are.
        if (event.getTabId() == getModel().getColumnCount()) {
            // The range's index string becomes the label that loadPage sends. The event's index is
            // kept as the span for the filter header.
            getModel().setTimeLabel(event.getTimeRange().getIndex());
            getModel().setTimeSpan(event.getIndex());
            getModel().setPage(1);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            onDataLoad();
        }
    }
}
