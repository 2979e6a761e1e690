/*
 * Turns the model's flat ranking list into pages of three on every attach and records each page's
 * cover as its background title. It shows the first page's background and passes the pages to the
 * view. Scroll updates then swap the background, and clicks open a game detail page.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.item.chaka.rank.adapter.IndexRankItemListener;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

public class IndexRankItemPresenter extends ItemPresenter<IndexRankItemContract.View2, IndexRankItemModel, PageView> implements
    IndexRankItemContract.Presenter , IndexRankItemListener {


    @Override
    public void onItemClick(int position) {
        // The received int is passed straight to openGameDetail.
        getRouter().openGameDetail(position);
    }

    @Override
    public void onPositionChanged(int position) {
        // Bounds check against the stored titles. For example 7 items give 3 titles, so a position
        // of 3 is ignored.
        if(!StringUtils2.isEmptyCollection(getModel().getTitles()) && getModel().getTitles().size() > position){
            getView().showBackground(getModel().getTitles().get(position));
        }
    }

    @Override
    protected void onViewAttached(boolean gone, boolean displayed) {
        ArrayList<IndexHomeData.IndexItem> items = getModel().getItems();
        if (!StringUtils2.isEmptyCollection(items)){
            int itemSize = items.size();
            // 每三项分为一页
            ArrayList<ArrayList<IndexHomeData.IndexItem>> pageItems = new ArrayList<>();
            ArrayList<IndexHomeData.IndexItem> pageItem= null;
            // A page is flushed as soon as it holds three items. For example 7 items give pages of
            // 3, 3 and 1. With 6 items the trailing list is empty and is not added.
            for (int i = 0; i < itemSize; i++) {
                if(pageItem == null){
                    pageItem = new ArrayList<>();
                }
                pageItem.add(items.get(i));
                if(pageItem.size() == 3){
                    pageItems.add(pageItem);
                    pageItem = new ArrayList<>();
                }
            }
            if (pageItem != null && !pageItem.isEmpty()) {
                pageItems.add(pageItem);
            }

            ArrayList<String> titles = new ArrayList<>();
            // Every stored page holds at least one item, so get(0) always finds a cover.
            for (ArrayList<IndexHomeData.IndexItem> page : pageItems) {
                titles.add(page.get(0).getCover());
            }
            getModel().setTitles(titles);
            if(!StringUtils2.isEmptyCollection(titles)){
                getView().showBackground(titles.get(0));
            }

            // Uses the stored position for the start page and the model's primary track event.
            getView().showItems(pageItems,getModel().getPosition(),getModel().getPrimary());
        }
    }
}
