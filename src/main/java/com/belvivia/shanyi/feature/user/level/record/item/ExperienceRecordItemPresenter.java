/*
 * Draws one experience record row by passing the item's record to the view whenever the normal
 * state is entered, after the base class's own normal-state handling runs.
 */
package com.belvivia.shanyi.feature.user.level.record.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class ExperienceRecordItemPresenter extends ItemPresenter<ExperienceRecordItemContract.ExperienceRecordItemView
        , ExperienceRecordItem, PageView> implements ExperienceRecordItemContract.Presenter {

    @Override
    protected void onNormalState() {
        super.onNormalState();
        getView().showRecord(getModel().getRecord());

    }
}
