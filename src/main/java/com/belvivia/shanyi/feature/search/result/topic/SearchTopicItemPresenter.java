/*
 * Fills a search-result topic row from its model and turns clicks into navigation through the
 * router. onNormalState caches the model's topic in a shared field and pushes each value to the
 * view. The row click, circle click and link handlers then open the topic page, the circle page or
 * a web page.
 */
package com.belvivia.shanyi.feature.search.result.topic;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.route.PageView;

public class SearchTopicItemPresenter extends
        ItemPresenter<SearchTopicItemContract.SearchTopicItemView, SearchTopicItemModel, PageView>
        implements SearchTopicItemContract.Presenter {

    private Topic topic;

    @Override
    protected void onNormalState() {
        topic = getModel().getTopic();
        if (topic == null) {
            return;
        }
        getView().setName(topic.getTopicName());
        getView().setContent(topic.getContent());
        getView().setTime(topic.getCreateTime());
        getView().setCream(topic.isEssential() && getModel().isCream());
        // getDisplayTag may also set the topic's circle id, which openCircleDetail reads later.
        getView().setCircleName(getModel().getDisplayTag(), true);
        getView().setReply(topic.getCommentCount());
        getView().bindImages(topic.getImg(), topic.getImgNum());
        getView().setIndent(getModel().getIndent());
    }

    @Override
    public void openTopicDetail() {
        if (topic != null && NumberUtils.isNumber(topic.getId())) {
            getRouter().openTopic(Integer.parseInt(topic.getId()));
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        topic = getModel().getTopic();
        if (topic != null && NumberUtils.isNumber(topic.getId())) {
            getRouter().openTopic(Integer.parseInt(topic.getId()));
            Analytics.trackEventObject(getModel().getPrimary());
        }
    }

    @Override
    public void openCircleDetail() {
        topic = getModel().getTopic();
        if (topic == null) {
            return;
        }
        int circleId = 0;
        if (NumberUtils.isNumber(topic.getCircleId())) {
            circleId = Integer.parseInt(topic.getCircleId());
        }

        // 没有圈子id时，取帖子圈子列表中第一个圈子的id
        if (circleId == 0 && !StringUtils2.isEmptyList(topic.getCircleList())
                && topic.getCircleList().get(0) != null) {
            String tempCircleId = topic.getCircleList().get(0).getId();
            if (NumberUtils.isNumber(tempCircleId)) {
                circleId = Integer.parseInt(tempCircleId);
            }
        }
        getRouter().openCircleDetail(circleId);
    }

    @Override
    public void openLink(String url, String linkText) {
        getRouter().openWebUrl(url, linkText);
    }
}
