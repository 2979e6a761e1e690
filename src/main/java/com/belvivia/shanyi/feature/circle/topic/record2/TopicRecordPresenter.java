/*
 * Loads pages of a user's topics from the circle service and feeds each response into the
 * collection machinery through a CollectionLoader.
 */
package com.belvivia.shanyi.feature.circle.topic.record2;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.PageView;

public class TopicRecordPresenter extends CollectionPresenter<TopicRecordContract.TopicRecordView, TopicRecordConverter, PageView> implements TopicRecordContract.Presenter {

    public TopicRecordPresenter() {
        getModel().setNeedLoad(true);
    }

    @Override
    protected void loadPage(int page) {
        // Uses user id 0 when the model has no parameters or EXTRA_UID is absent; the page and id
        // go unchanged to getUserTopics.
        int userId = getModel().hasParams() ? getParameters().getInt(Constants.EXTRA_UID, 0) : 0;
        AppServices.getCircleService().getUserTopics(page, userId).subscribe(new CollectionLoader<>(this));
    }
}
