/*
 * Fills one circle row from its model when the item is in its normal state, and opens the circle's
 * detail page on click.
 */
package com.belvivia.shanyi.feature.home.circle.item;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.route.PageView;

public class HomeCircleItemPresenter extends
        ItemPresenter<HomeCircleItemContract.HomeCircleItemView, HomeCircleItemModel, PageView> implements HomeCircleItemContract.Presenter {

    @Override
    protected void onNormalState() {
        Circle circle = getModel().getCircle();
        if (circle != null) {
            getView().showName(circle.getName());
            // An empty or null name sends "" so substring is never called on it. Otherwise the
            // first char is passed, e.g. "Cats" gives "C", and the view shows it only when the URL
            // is empty.
            if (TextUtils.isEmpty(circle.getName())) {
                getView().showImage(circle.getImage(), "");
            } else {
                // 没有图片时用名称首字作为标记
                getView().showImage(circle.getImage(), circle.getName().substring(0, 1));
            }
            getView().showTemperature(NumberUtils.formatCount(circle.getTemperature()));
        }
    }

    @Override
    public void onItemClick(int position) {
        Circle circle = getModel().getCircle();
        // Expects the model to hold a circle whose id is a decimal integer string, e.g. "42" opens
        // circle 42. Any other id makes Integer.parseInt throw NumberFormatException.
        getRouter().openCircleDetail(Integer.parseInt(circle.getId()));
    }
}
