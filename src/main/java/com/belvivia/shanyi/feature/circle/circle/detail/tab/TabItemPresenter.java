/*
 * Binds a tab strip item to its model and forwards tab changes to a circle or topic detail parent,
 * shifting between the view's positions and the model's numbering.
 */
package com.belvivia.shanyi.feature.circle.circle.detail.tab;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailPresenter;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailPresenter;
import com.belvivia.shanyi.route.PageView;

public class TabItemPresenter extends ItemPresenter<TabItemContract.TabItemView, TabItemModel, PageView> implements TabItemContract.Presenter {

    @Override
    protected void onBind() {
        getView().showTabs(getModel().getTabs());
        // The model counts tabs from 1 while the view counts from 0, so stored tab 1 shows at view
        // position 0.
        getView().setCurrentTab(getModel().getCurrentTab() - 1);
    }

    @Override
    public void selectTab(int tab) {
        // A pick matching the stored tab, for example stored 2 and position 1, or any pick while
        // the skip flag is set, is dropped; the flag is cleared on either path, so it swallows
        // just one call.
        if (getModel().getCurrentTab() == tab+1 || getModel().isSkipSelect()) {
            getModel().setSkipSelect(false);
            return;
        }
        if (getParentPresenter() instanceof CircleDetailPresenter) {
            ((CircleDetailPresenter) getParentPresenter()).onTabSelected(tab + 1);
        }
        if (getParentPresenter() instanceof TopicDetailPresenter) {
            ((TopicDetailPresenter) getParentPresenter()).onTabSelected(tab + 1);
        }
    }
}
