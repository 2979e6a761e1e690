/*
 * Handles clicks on the empty-circle item and opens the page built from the "circle" route for a
 * single position value.
 */
package com.belvivia.shanyi.feature.circle.circle.empty;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

public class CircleEmptyPresenter extends ItemPresenter<CircleEmptyContract.View, CircleEmptyItem, PageView> implements CircleEmptyContract.Presenter {

    @Override
    public void onItemClick(int position) {
        // The route opens only when the position equals 999; clicks at every other position do
        // nothing.
        if (position == 999) {
            getRouter().openUrl(new UrlBuilder("circle").toString());
        }
    }
}
