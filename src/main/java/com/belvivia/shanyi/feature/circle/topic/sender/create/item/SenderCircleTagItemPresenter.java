/*
 * Drives one tag row from its SenderCircleTagModel and forwards taps to the host, but only when
 * that host is a CreateTagDialogPresenter; with any other host the taps do nothing. Rendering
 * reads the model's tag and selected flag, and clicks lead to creating, selecting or deleting a
 * tag.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.sender.create.CreateTagDialogPresenter;
import com.belvivia.shanyi.route.PageView;

public class SenderCircleTagItemPresenter extends ItemPresenter<SenderCircleTagItemContract.SenderCircleTagView, SenderCircleTagModel, PageView>
        implements SenderCircleTagItemContract.Presenter {

    @Override
    protected void onNormalState() {
        CircleTag tag = getModel().getTag();
        if (tag == null) {
            return;
        }
        getView().showTagName(tag.getName());
        // The selected flag fills the history argument, so a selected row takes the delete layout
        // even when its temperature is unknown.
        getView().showTagState(tag.isTemperatureUnknown(), getModel().isSelected(), NumberUtils.format(tag.getTemperature()));
    }

    @Override
    public void editTag() {
        if (getHost() instanceof CreateTagDialogPresenter) {
            ((CreateTagDialogPresenter) getHost()).deleteHistory(getModel().getTag().getId(),false);
        }
    }

    @Override
    public void onItemClick(int vid) {
        // An unknown temperature on an unselected row marks a tag still to be created, so a tap
        // starts creation instead of selecting it.
        if (getModel().getTag() != null
                && getModel().getTag().isTemperatureUnknown()
                && !getModel().isSelected()) {
            onNewTagClick();
            return;
        }
        if (getHost() instanceof CreateTagDialogPresenter) {
            ((CreateTagDialogPresenter) getHost()).selectTag(getModel().getTag());
        }
    }


    @Override
    public void onNewTagClick() {
        if (getHost() instanceof CreateTagDialogPresenter) {
            ((CreateTagDialogPresenter) getHost()).createTag();
        }
    }
}
