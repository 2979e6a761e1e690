/*
 * Binds an activity item: onBind copies the model's name, time and progress straight into the
 * view, and click handling is left to the ItemPresenter base.
 */
package com.belvivia.shanyi.feature.app.item.chaka.huodong;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class HuodongItemPresenter extends ItemPresenter<HuodongItemContract.HuodongItemView, HuodongItem, PageView>
        implements HuodongItemContract.Presenter {

    @Override
    protected void onBind() {
        getView().showName(getModel().getName());
        getView().showTime(getModel().getTime());
        getView().showProgress(getModel().getProgress());
    }


}
