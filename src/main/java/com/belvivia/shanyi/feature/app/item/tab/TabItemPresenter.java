/*
 * Binds a tab row and forwards tab choices to a circle detail host, shifting by one between the
 * model's index and the tab layout's positions.
 */
package com.belvivia.shanyi.feature.app.item.tab;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailPresenter;
import com.belvivia.shanyi.route.PageView;

public class TabItemPresenter extends ItemPresenter<TabItemContract.TabItemView, TabItemModel, PageView>
        implements TabItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showTabs(getModel().getTabs());
        // A selectedIndex of 1 selects the first tab, at position 0; selecting here also reports
        // that tab to the host.
        getView().setSelectedTab(getModel().getSelectedIndex() - 1);
    }

    @Override
    public void selectTab(int position) {
        // Other hosts get no callback; tapping position 2 reports 3.
        if (getHost() instanceof CircleDetailPresenter) {
            ((CircleDetailPresenter) getHost()).selectTab(position + 1);
        }
    }

}
