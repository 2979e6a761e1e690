/*
 * Binds an ImageItemModel to its view and handles taps. onNormalState pushes the model's fields to
 * the view in one pass. onItemClick logs an analytics event and then navigates using route and
 * routeParam.
 */
package com.belvivia.shanyi.feature.app.item.image;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.Corner;
import com.belvivia.shanyi.route.PageView;

/**
 * 图片、标题或子标题的文本控制器
 */
public class ImageItemPresenter extends ItemPresenter<ImageItemContract.ImageItemView, ImageItemModel, PageView>
        implements ImageItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // The layout id travels with the URL so the view can choose a matching placeholder.
        getView().loadImage(getModel().getImageUrl(),getModel().getLayoutId());
        String name = getModel().getName();
        getView().showTitle(!StringUtils2.isEmpty(name), name);
        Corner corner = getModel().getCorner();
        // Visibility is set before the corner text, and setCorner runs only for a non-null corner,
        // so a missing corner never reaches Color.parseColor.
        getView().setCornerVisible(corner != null);
        if (corner != null) {
            getView().setCorner(corner.getName(), corner.getColor());
        }
        getView().setBackgroundColor(getModel().getBackgroundColor());
        getView().setDesc(getModel().getDesc());
        // Example: alignment 1 calls setAlignment(true), alignment 2 calls setAlignment(false),
        // and alignment 0 makes no call.
        if (getModel().getAlignment() != 0) {
            getView().setAlignment(getModel().getAlignment() == 1);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The event is logged before either navigation branch runs.
        Analytics.trackEventObject(getModel().getPrimary());
        if (!StringUtils2.isEmpty(getModel().getRouteParam())) {
            getRouter().openWebUrl(getModel().getRoute(), getModel().getRouteParam());
        } else {
            getRouter().openUrl(getModel().getRoute());
        }
    }

}
