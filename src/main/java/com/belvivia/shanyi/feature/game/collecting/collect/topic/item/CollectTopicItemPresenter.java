/*
 * Fills a collected-topic row from its model's Topic and routes taps; when the model is in check
 * mode both kinds of tap toggle the checkbox, otherwise an invalid topic (status 0 or absent) only
 * shows a toast and a valid one opens the circle page or the topic page.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.route.PageView;

public class CollectTopicItemPresenter extends ItemPresenter<CollectTopicItemContract.CollectTopicItemView, CollectTopicItemModel,
        PageView> implements CollectTopicItemContract.Presenter {

    @Override
    protected void onNormalState() {
        Topic topic = getModel().getTopic();
        // Nothing is bound when the topic is missing.
        if (topic == null) {
            return;
        }

        getView().setTitle(topic.getTopicName());
        getView().setCircleName(topic.getDisplayCircleName());
        String hitTimes = topic.getHitTimes();
        // Only a numeric hit count is reformatted through NumberUtils.formatCount; any other
        // string reaches the view unchanged.
        if (NumberUtils.isNumeric(topic.getHitTimes())) {
            hitTimes = NumberUtils.formatCount(Integer.parseInt(topic.getHitTimes()));
        }
        getView().setLookCount(hitTimes);
        getView().setLikeState(false, topic.getLikeCount());
        getView().setSummary(topic.getCommentCount());
        // isSelected drives the tick, while isChecked decides whether the checkbox area is shown
        // at all.
        getView().setChecked(getModel().isSelected());
        getView().setCheckVisible(getModel().isChecked());
        getView().setInvalid(topic.getStatus() == 0);
    }

    @Override
    public void onCheckedChange(boolean checked) {
        getModel().setSelected(checked);
    }

    @Override
    public void onTagClick() {
        if (getModel().isChecked()) {
            // Setting the checkbox fires the listener the view holder registered, which calls
            // onCheckedChange and so updates the model's selection.
            getView().setChecked(!getModel().isSelected());
        } else if (getModel().getTopic() == null || getModel().getTopic().getStatus() == 0) {
            ToastHelper.show("该话题已失效！");
        } else {
            getRouter().openCircleDetail(Integer.parseInt(getModel().getTopic().getCircleId()));
        }
    }

    @Override
    public void onItemClick(int position) {
        if (getModel().isChecked()) {
            getView().setChecked(!getModel().isSelected());
        } else if (getModel().getTopic() == null || getModel().getTopic().getStatus() == 0) {
            ToastHelper.show("该话题已失效！");
        } else {
            // The topic id must be a decimal integer string, or parseInt throws.
            getRouter().openTopic(Integer.parseInt(getModel().getTopic().getId()));
        }
    }
}
