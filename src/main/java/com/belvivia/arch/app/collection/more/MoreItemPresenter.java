/*
 * Drives the load-more footer from MoreItemModel through three states: loading, failed, and done
 * with no more items. When loading, it shows only the progress view and leaves the background and
 * badge as they were. Otherwise it applies the styling, hides the progress, and shows either the
 * no-more text or a failure message.
 */
package com.belvivia.arch.app.collection.more;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.AppContext;

/**
 * @Description: 点击更多UI
 */
public class MoreItemPresenter extends ItemPresenter<MoreItemContract.MoreItemView, MoreItemModel, Contracts.Router>
        implements MoreItemContract.Presenter {

    @Override
    protected void onNormalState() {
        if (getModel().isLoading()) {
            getView().showFailedMessage(false, "");
            getView().showProgress(true);
            getView().showNoMore(false);
        } else {
            getView().showBackgroundColor(getModel().getBackgroundColor());
            getView().showBadge(getModel().getBackgroundRes(), getModel().getBadgeText(), getModel()
                    .getBadgeDrawableRes(), getModel().getBadgeTextColor());

            getView().showProgress(false);

            if (!getModel().isFailed()) {
                getView().showNoMore(true);
                // Both the text and the resource id are applied, in that order. The view applies
                // the id only when it is above 0, so a resource id overrides the plain text.
                getView().showNoMoreText(getModel().getText());
                getView().showFailedMessage(false, "");
                getView().showNoMoreTextRes(getModel().getTextRes());
            } else {
                getView().showNoMore(false);
                // A failure resource id above 0 wins; otherwise the failure string is shown, even
                // if it is null.
                if (getModel().getFailedMessageRes() > 0) {
                    getView().showFailedMessageRes(true, getModel().getFailedMessageRes());
                } else {
                    getView().showFailedMessage(true, getModel().getFailedMessage());
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (getModel().getJumpIntent() != null) {
            // Only items with a jump intent react to clicks; the click position is not used.
            AppContext.get().startActivity(getModel().getJumpIntent());
        }
    }

}
