/*
 * Drives the post-send result dialog. It turns off pull-to-refresh and load-more, loads the list
 * through CollectionFactory with the model's load parameter, and once loading ends passes any new
 * tags to the view. Click handlers log an analytics event, then use the model's topic or the given
 * tag id to open a tag, the topic detail or a share sheet through the navigator. Ids arrive as
 * strings and are parsed only after a numeric check.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.result;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.CollectionFactory;

public class SendResultDialogPresenter extends
        CollectionPresenter<SendResultDialogContract.View2, SendResultDialogModel, PageView> implements
        SendResultDialogContract.Presenter {

    public SendResultDialogPresenter() {
        getModel().setPullToRefresh(false);
        getModel().setLoadMore(false);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        getModel().resetData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // CollectionLoader is given this presenter so the load result comes back to it.
        CollectionFactory.create(getModel().getLoadParam()).subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onLoaded(boolean isRefresh, boolean needMore, boolean visiable) {
        super.onLoaded(isRefresh, needMore, visiable);
        // Only a non-empty tag list is passed on; an empty one leaves the view as it was.
        if (!StringUtils2.isEmpty(getModel().getNewTags())) {
            getView().showNewTags(getModel().getNewTags());
        }
    }


    @Override
    public void onTagClick(String id) {
        Analytics.trackEvent("action_releasecomplete_tag");
        // Non-numeric ids are ignored after the event is logged: "12" opens tag 12, "abc" opens
        // nothing.
        if (StringUtils2.isNumeric(id))
            getNavigator().openTag(Integer.parseInt(id));
    }

    @Override
    public void onNewTagClick() {
        // fixed topic opened from the new-tag tip link
        getNavigator().openTopicDetail(54281);
    }

    @Override
    public void onDetailClick() {
        Analytics.trackEvent("action_releasecomplete_see");
        if (getModel().getTopic() != null && StringUtils2.isNumeric(getModel().getTopic().getId())) {
            getNavigator().openTopicDetail(Integer.parseInt(getModel().getTopic().getId()));
        }
        // The dialog closes even when the topic or its numeric id is missing.
        getView().closeDialog();
    }

    @Override
    public void onShareClick() {
        Analytics.trackEvent("action_releasecomplete_share");
        if (getModel().getTopic() != null && StringUtils2.isNumeric(getModel().getTopic().getId())) {
            try {
                int topicId = Integer.parseInt(getModel().getTopic().getId());
                String shareTitle = getModel().getTopic().getTitle();
                String shareInfo = getModel().getTopic().getContent();
                // Share text is capped at 200 characters, so 350 characters of content send only
                // the first 200.
                if (shareInfo != null && shareInfo.length() > 200) {
                    shareInfo = shareInfo.substring(0, 200);
                }
                String shareImgUrl = getModel().getTopic().getImageUrl();
                // The share link is a fixed share page with the parsed topic id appended as the id
                // parameter.
                String shareUrl = "http://topic-share.example/?m=topic&op=index&ac=share&id=" + topicId;
                getNavigator().share(shareTitle, shareInfo, shareImgUrl, shareUrl);
            } catch (Exception e) {
            }
            // Tracked after the try block, so topic_share is logged even when building or starting
            // the share throws.
            Analytics.trackEvent("topic_share");
        }
    }
}
