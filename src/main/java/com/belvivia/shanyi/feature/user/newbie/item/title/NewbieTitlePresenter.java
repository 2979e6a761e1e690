/*
 * Fills a title row by passing the model's title and description straight to the view whenever the
 * row is in its normal state.
 */
package com.belvivia.shanyi.feature.user.newbie.item.title;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class NewbieTitlePresenter extends ItemPresenter<NewbieTitleContract.NewbieTitleView, NewbieTitleItemModel, PageView>
        implements NewbieTitleContract.Presenter {


    @Override
    protected void onNormalState() {
        getView().setTitle(getModel().getTitle());
        getView().setDescription(getModel().getDescription());
    }
}
