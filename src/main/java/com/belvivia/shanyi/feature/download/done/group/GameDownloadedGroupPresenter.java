/*
 * Presenter for the downloaded group that opens a requested tab once per render, using the "type"
 * parameter, and posts a ChaseEvent on every page change.
 */
package com.belvivia.shanyi.feature.download.done.group;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.route.PageView;

public class GameDownloadedGroupPresenter extends GroupPresenter<GroupContract.GroupView, EmptyGroup, PageView> implements
        GameDownloadedGroupContract.Presenter {

    /**
     * -1 means no pending tab; onRender sets it from the params and onRenderComplete consumes it.
     */
    private int selectedType = -1;

    @Override
    public void onPageSelected(int position) {
        EventBus2.post(new ChaseEvent(4));
    }

    @Override
    protected void onRender() {
        super.onRender();
        if (getModel().hasParams()) {
            // With params but no type key this becomes 0, the regular tab.
            selectedType = getParameters().getInt("type", 0);
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if (selectedType != -1) {
            getView().selectPage(selectedType);
        }
        // Reset so a later render completion without fresh params leaves the current page in
        // place.
        selectedType = -1;
    }

}
