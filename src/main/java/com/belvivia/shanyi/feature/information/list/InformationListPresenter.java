/*
 * Loads pages of information for the selected category from the information service and keeps the
 * category chip row in step with the model. Each response is mapped to a PagedList and handed to
 * CollectionLoader. A response to loadPage that carries categories also replaces the model's list
 * and rebuilds the chips. Every rebuild calls clearCates before refreshCates, so chips are not
 * added twice. Selecting a category, toggling expansion, and scrolling past 30 items all change
 * model state first and then rebuild.
 */
package com.belvivia.shanyi.feature.information.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.information.Information;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class InformationListPresenter
        extends CollectionPresenter<InformationListContract.InformationListView, InformationListModel, PageView>
        implements InformationListContract.Presenter {


    /**
     * Adds one chip per category, marking the one whose id matches the model; the expanded flag is
     * passed as newLine. It does not clear existing chips, so callers clear first.
     */
    private void refreshCates() {
        List<InformationCategory> cateList = getModel().getCateList();
        // Nothing is drawn before the first response with categories has reached the model.
        if (cateList == null) {
            return;
        }
        getView().setCateExpanded(getModel().getExpanded());

        for (InformationCategory cate : cateList) {
            getView().addCateItem(cate,
                    cate.getCateId() == getModel().getCateId(),
                    getModel().getExpanded());
        }
    }

    @Override
    public void toggleCateExpanded() {
        // Flips the state, then redraws all chips so both the icon and the layout mode follow it.
        getModel().setExpanded(!getModel().getExpanded());
        getView().clearCates();
        refreshCates();
    }


    @Override
    protected void loadPage(int page) {

        // Requests the given page for the current category id.
        AppServices.getInformationService().getInformationCategory(getModel().getCateId(), page)
                .map(new Function<InformationListResponse, PagedList<Information>>() {
                    @Override
                    public PagedList<Information> apply(@NonNull InformationListResponse response) throws Exception {
                        // Categories are taken only when present and non-empty, which also meets
                        // setCateList's need for a non-empty list.
                        if (response.getCateList() != null && !response.getCateList().isEmpty()) {

                            getModel().setCateList(response.getCateList());
                            getView().clearCates();
                            refreshCates();
                        }
                        PagedList<Information> information = PagedList.of(response.getInformations());
                        // The more flag comes from the response's PageResult base and tells the
                        // collection whether further pages exist.
                        information.setMore(response.getMore());
                        return information;
                    }
                })
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void selectCate(int cateId) {
        // 先修改老tab的状态，再刷新
        switchCate(cateId);
        getView().clearCates();
        refreshCates();
    }

    @Override
    public void switchCate(int cateId) {
        // Choosing the category that is already selected does nothing: no reload happens.
        if (cateId == getModel().getCateId()) {
            return;
        }
        getModel().setCateId(cateId);
        // Resets to page 1 and marks the load as a refresh, so the new category's results replace
        // the list and bindData adds the leading divider again.
        getModel().setPage(1);
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        AppServices.getInformationService().getInformationCategory(cateId, getModel().getPage())
                .map(new Function<InformationListResponse, PagedList<Information>>() {
                    @Override
                    public PagedList<Information> apply(@NonNull InformationListResponse response) throws Exception {
                        // Unlike loadPage, this request does not update the category list.
                        PagedList<Information> information = PagedList.of(response.getInformations());
                        information.setMore(response.getMore());
                        return information;
                    }
                })
                .subscribe(new CollectionLoader<>(this));
    }


    @Override
    public void onListScrolled(int first, int last, int all) {
        // Collapses the chip row the first time the list holds more than 30 items while expanded;
        // at 31 items it collapses, and later scrolls do nothing because expanded is then false.
        if (all > 30
                && getModel().getExpanded()) {
            getModel().setExpanded(false);
            getView().clearCates();
            refreshCates();
        }

    }

    @Override
    protected void onRender() {
        super.onRender();

        // Takes the starting category from the page params, or 0 when there are none.
        getModel().initCateId();
    }
}
