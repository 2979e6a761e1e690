/*
 * Binds one tag model to its item view and hands edit, select and remove actions to the parent
 * presenter. Each action runs only when that parent is a CreateTagDialogPresenter; with any other
 * parent it does nothing.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.sender.create.CreateTagDialogPresenter;
import com.belvivia.shanyi.route.PageView;

public class CircleTagItemPresenter extends ItemPresenter<CircleTagItemContract.View, CircleTagItemModel, PageView> implements
        CircleTagItemContract.Presenter {

    @Override
    protected void onBind() {
        CircleTag tag = getModel().getTag();
        // With no tag, the view is left as it was: neither the name nor the state is set.
        if (tag == null) {
            return;
        }
        getView().setName(tag.getName());
        getView().setState(tag.isAddTag(), getModel().isHot(), NumberUtils.formatCount(tag.getHotCount()));
    }

    @Override
    public void editTag() {
        if (getParentPresenter() instanceof CreateTagDialogPresenter) {
            ((CreateTagDialogPresenter) getParentPresenter()).editTag(getModel().getTag().getId(), false);
        }
    }

    @Override
    public void onItemClick(int position) {
        // A tapped tag that is marked as added and is not hot gets removed instead of selected.
        // Any other tag, hot ones included, goes to selectTag.
        if (getModel().getTag() != null && getModel().getTag().isAddTag() && !getModel().isHot()) {
            removeTag();
            return;
        }
        if (getParentPresenter() instanceof CreateTagDialogPresenter) {
            ((CreateTagDialogPresenter) getParentPresenter()).selectTag(getModel().getTag());
        }
    }

    @Override
    public void removeTag() {
        if (getParentPresenter() instanceof CreateTagDialogPresenter) {
            ((CreateTagDialogPresenter) getParentPresenter()).removeTag();
        }
    }
}
