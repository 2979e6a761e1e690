/*
 * Presenter for the empty-state item. In the normal state it hands every display field of
 * EmptyItemModel to the view's showEmpty, and it turns the reload and action clicks into bus
 * events.
 */
package com.belvivia.arch.app.collection.empty;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.RefreshEvent;

/**
 * @apiNote 空状态Presenter
 */
public class EmptyItemPresenter extends ItemPresenter<EmptyItemContract.EmptyItemView, EmptyItemModel, Contracts.Router>
        implements EmptyItemContract.Presenter {

    @Override
    public void onReloadClick() {
        // Only posts the event; whoever listens for RefreshEvent does the reloading.
        EventBus2.post(new RefreshEvent(1));
    }

    @Override
    protected void onNormalState() {
        getView().showEmpty(getModel().getImageRes(), getModel().getMessage(),
                getModel().getMessageRes(), getModel().getSecondMessage(),
                getModel().getSecondMessageRes(),
                getModel().getActionButtonText(), getModel().getActionButtonRes(),
                getModel().getBackgroundColor());

    }

    @Override
    public void onActionClick() {
        // The model's hint is the only payload, and it is null if setHint was never called.
        EventBus2.post(new ActionEvent(getModel().getHint()));

    }

}
