package com.belvivia.shanyi.feature.app.item.chaka.huodong;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.base.AppPresenterBase;

public class HuodongItemPresenter extends ItemPresenter<HuodongItemContract.HuodongItemView, HuodongItem, AppPresenterBase>
        implements HuodongItemContract.Presenter {

    /**
     * Copies name, time and progress to the view on each bind; no click handling.
     */
    @Override
    protected void onBind() {
        getView().showName(getModel().getName());
        getView().showTime(getModel().getTime());
        getView().showProgress(getModel().getProgress());
    }


}
