/*
 * Keeps an InfoListHeadItem and its view in step by redrawing every chip when the item is bound or
 * its expanded state flips. It passes picked category ids on to the list page host.
 */
package com.belvivia.shanyi.feature.information.head_type;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.information.list.InformationCategory;
import com.belvivia.shanyi.feature.information.list.InformationListPresenter;
import com.belvivia.shanyi.route.PageView;

public class InfoListHeadItemPresenter
        extends ItemPresenter<InfoListHeadItemContract.View2, InfoListHeadItem, PageView>
        implements InfoListHeadItemContract.Presenter {

    @Override
    protected void onNormalState() {
        if(getModel().getCategories()!=null){
            // Clearing first keeps a rebound holder from showing chips left over from an earlier
            // item.
            getView().clearCategories();
        }
        getView().setExpandIcon(getModel().isExpanded());
        for (InformationCategory category : getModel().getCategories()) {
            getView()
                    .addCategory(category, category.getCateId() == getModel().getSelectedId(),getModel().isExpanded());
        }
    }

    @Override
    public void toggleExpand() {
        // The model is flipped before the rebuild so each addCategory call gets the new state. The
        // view then decides which chips fit when folded.
        getModel().setExpanded(!getModel().isExpanded());
        getView().clearCategories();
        for (InformationCategory category : getModel().getCategories()) {
            getView()
                    .addCategory(category, category.getCateId() == getModel().getSelectedId(), getModel().isExpanded());
        }
        getView().setExpandIcon(getModel().isExpanded());
    }

    @Override
    public void selectCategory(int cateId) {
        getModel().setSelectedId(cateId);
        // The selected id is stored even when the host is not an InformationListPresenter; in that
        // case nothing reloads.
        if (getHost() instanceof InformationListPresenter) {
            ((InformationListPresenter) getHost()).switchCate(cateId);
        }
    }
}
