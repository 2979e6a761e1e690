/*
 * Presenter for the header row: in the normal state it copies the item's right count, left count
 * and selected flag into the view, in that order.
 */
package com.belvivia.shanyi.feature.user.dailytask.head;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class DailyTaskHeadPresenter extends ItemPresenter<DailyTaskHeadContract.DailyTaskHeadView, DailyTaskHeadItem, PageView> implements DailyTaskHeadContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().setRightCount(getModel().getRightCount());
        getView().setLeftCount(getModel().getLeftCount());
        getView().showSelected(getModel().isSelected());
    }

}
