/*
 * Binds an InfoHotItemModel to its view and turns a row click into opening the matching news page
 * through the router.
 */
package com.belvivia.shanyi.feature.app.item.chaka.info;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;

public class InfoHotItemPresenter extends ItemPresenter<InfoHotItemContract.View2, InfoHotItemModel, PageView> implements
    InfoHotItemContract.Presenter {


    @Override
    protected void onNormalState() {
        getView().showImage(getModel().getImage());
        getView().showName(getModel().getName());
        getView().showBrowseCount(getModel().getBrowseCount());
        getView().showTime(getModel().getTime());
        // The corner is drawn only for non-empty text, and its colour travels with the text.
        if(!StringUtils2.isEmpty(getModel().getCornerText())){
            getView().showCorner(getModel().getCornerText(),getModel().getCornerColor());
        }
    }

    @Override
    public void onItemClick(int position) {
        // The click position is not used; the model's item id, parsed as an int, picks the news
        // page.
        getRouter().openNews(Integer.valueOf(getModel().getItemId()));
    }

}
