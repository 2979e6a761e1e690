/*
 * Binds a CircleTagModel to its row: each normal-state render clears the row and re-adds every
 * tag, and a tap looks up the tag by row index and opens that circle's detail page.
 */
package com.belvivia.shanyi.feature.circle.tag;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

public class CircleTagItemPresenter extends ItemPresenter<CircleTagItemContract.CircleTagView, CircleTagModel, PageView> implements CircleTagItemContract.Presenter {

    @Override
    public void onTagClick(int position) {
        ArrayList<CircleTag> tags = getModel().getTags();
        CircleTag str = tags.get(position);
        // Only numeric ids open the page and log the model's primary analytics object; any other
        // id makes the tap do nothing.
        if (NumberUtils.isNumeric(str.getId())) {
            getRouter().openCircleDetail(Integer.parseInt(str.getId()));
            Analytics.trackEventObject(getModel().getPrimary());
        }
    }

    @Override
    protected void onNormalState() {
        getView().clearTags();
        ArrayList<CircleTag> tags = getModel().getTags();
        for (CircleTag str : tags) {
            getView().addTag(str);
        }
    }
}
