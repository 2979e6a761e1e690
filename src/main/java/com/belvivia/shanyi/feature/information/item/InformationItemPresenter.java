/*
 * Binds an InformationItem to its row view and handles clicks on it. Article rows show image,
 * title, category, time and views; topic rows show a title, an image flag and an optional hot
 * marker. A click logs the item's tracking event, then opens either the topic or the article
 * detail through the router.
 */
package com.belvivia.shanyi.feature.information.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;

public class InformationItemPresenter
        extends ItemPresenter<InformationItemContract.InformationItemView, InformationItem, PageView>
        implements InformationItemContract.Presenter {

    @Override
    protected void onNormalState() {
        super.onNormalState();
        if (getModel().getInformation() != null) {
            if (getModel().getHasImage()) {
                // Guarded by hasImage, which is true only when the article has a non-empty image
                // path.
                getView().showErrorImage(getModel().getInformation().getImage());
            }
            getView().showTitle(true, getModel().getInformation().getTitle());
            getView().bindInfo(getModel().getInformation().getCateName(), getModel().getInformation().getTime(),
                    getModel().getInformation().getViews());
            // Order matters: visibility follows the top flag first, and is then forced off when
            // the category name is empty, so an empty label never shows even in the all-categories
            // list.
            getView().setCateVisible(getModel().getTop());
            if (RichTextUtils.isNullOrEmpty(getModel().getInformation().getCateName())){
                getView().setCateVisible(false);
            }
        }
        if (getModel().getTopic() != null) {
            // setImageFlagVisible also hides the category label, and showHot below may turn the
            // flag on again with the fire icon.
            getView().setImageFlagVisible(!StringUtils2.isEmpty(getModel().getTopic().getImages()));
            getView().showTitle(true, getModel().getTopic().getTitle());
            if (getModel().getHot()) {
                getView().showHot();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // The event is logged before routing, for topic and article clicks alike.
        Analytics.trackEventObject(getModel().getPrimary());
        if (getModel().getTopic() != null) {
            String topicId;
            // Empty or non-numeric topic ids fall back to 0: "" becomes "0" and then 0, "abc"
            // stays 0, and "42" parses to 42.
            if (StringUtils2.isEmpty(getModel().getTopic().getTopicId())) {
                topicId = "0";
            } else {
                topicId = getModel().getTopic().getTopicId();
            }
            int topicID = 0;
            if (NumberUtils.isNumeric(topicId)){
                topicID = Integer.parseInt(topicId);
            }

            getRouter().openTopic(topicID);
            // Returning here keeps a topic click from also opening an article detail.
            return;
        }
        // Reached only for rows without a topic, so the item is expected to carry an Information.
        getRouter().openInformationDetail(getModel().getInformation().getId(),
                getModel().getForceDetail(), getModel().getShowDetail());

    }


}
