/*
 * Drives the filter row. In the normal state it pushes all four lists and the arrow state to the
 * view, and togglePanel flips the model's expanded flag and redraws the arrow and tags.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.event.EventBus2;

public class FilterItemPresenter extends ItemPresenter<FilterItemContract.FilterItemView, FilterItem, Contracts.Router> implements FilterItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showCategories(getModel().getCategories());
        getView().showSorts(getModel().getSorts());
        getView().showStatuses(getModel().getStatuses());
        getView().showTags(getModel().getTags(), getModel().isExpanded());
        getView().updateArrow(getModel().isExpanded());
    }

    @Override
    public void togglePanel() {
        // The event carries the new value, computed before the model flips, so listeners get the
        // state the model ends up in. For example, collapsed (false) posts true, and then the
        // model becomes true.
        EventBus2.post(new ExpandEvent(!getModel().isExpanded()));
        getModel().setExpanded(!getModel().isExpanded());
        getView().updateArrow(getModel().isExpanded());
        // A fresh tags adapter applies the 12-chip cap, or lifts it, for the new state.
        getView().showTags(getModel().getTags(), getModel().isExpanded());
    }
}
