/*
 * Binds an author item's model onto an image-item view. onBind pushes the image, an optional
 * status tip and an optional corner badge. A click records the model's analytics event, then
 * routes to its action URL. Model, view and router all come from the ItemPresenter base.
 */
package com.belvivia.shanyi.feature.app.item.author;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.Corner;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

public class AuthorItemPresenter extends ItemPresenter<ImageItemContract.View, AuthorItem, PageView> implements
        ImageItemContract.Presenter {



    @Override
    public void onItemClick(int action) {
        Analytics.track(getModel().getEvent());
        getRouter().openUrl(getModel().getAction());
    }

    @Override
    protected void onBind() {
        getView().showImage(getModel().getImage());

        String status = getModel().getStatus();
        // The tip is shown only for a non-empty status, so null and "" both hide it.
        getView().showStatus(!StringUtils2.isEmpty(status), status);

        Corner corner = getModel().getCorner();
        // A null corner hides the badge, and showCorner is called only when a corner exists.
        getView().setCornerVisible(corner != null);
        if (corner != null) {
            getView().showCorner(corner.getText(), corner.getColor());
        }
    }


}
