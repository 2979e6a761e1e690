package com.belvivia.shanyi.feature.app.item.author;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils;
import com.belvivia.shanyi.base.AppPresenterBase;
import com.belvivia.shanyi.analytics.event.EventTracker;
import com.belvivia.shanyi.feature.app.Corner;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

public class AuthorItemPresenter extends ItemPresenter<ImageItemContract.View, AuthorItem, AppPresenterBase> implements
        ImageItemContract.Presenter {



    @Override
    public void onItemClick(int action) {
        // The click is tracked before routing to the model's action.
        EventTracker.track(getModel().getEvent());
        getRouter().navigate(getModel().getAction());
    }

    @Override
    protected void onBind() {
        getView().showImage(getModel().getImage());

        String status = getModel().getStatus();
        // The tip is visible only for a non-empty status.
        getView().showStatus(!StringUtils.isEmpty(status), status);

        Corner corner = getModel().getCorner();
        // Visibility is set on every bind, so a model without a corner hides any corner shown
        // earlier; text and color are read only when one exists.
        getView().setCornerVisible(corner != null);
        if (corner != null) {
            getView().showCorner(corner.getText(), corner.getColor());
        }
    }


}
