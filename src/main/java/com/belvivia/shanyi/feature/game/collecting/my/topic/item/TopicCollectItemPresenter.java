/*
 * Binds a collected topic to its list row and handles taps on it. refresh copies the model's topic
 * into the view, formats a numeric reply count and flags status 0 as invalid; when the topic is
 * null it draws nothing. In edit mode, onItemClick and openTopic both change the row's check state
 * instead of navigating. Otherwise they route to the topic, or show a toast when the topic is
 * missing or invalid.
 */
package com.belvivia.shanyi.feature.game.collecting.my.topic.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.circle.topic.Topic;

public class TopicCollectItemPresenter extends ItemPresenter<TopicCollectItemContract.View2, TopicCollectItemModel, PageView> implements TopicCollectItemContract.Presenter {

    @Override
    protected void refresh() {
        Topic topic = getModel().getTopic();
        if (topic != null) {
            getView().setTitle(topic.getTitle());
            getView().setSummary(topic.getSummary());
            // The raw reply count string is kept unless NumberUtils.isNumber accepts it; only then
            // is it parsed and passed through NumberUtils.format.
            String countStr = topic.getReplyCount();
            if (NumberUtils.isNumber(topic.getReplyCount())) {
                countStr = NumberUtils.format(Integer.parseInt(topic.getReplyCount()));
            }
            getView().setReplyCount(countStr);
            getView().setImage(false, topic.getImage());
            getView().setTime(topic.getTime());
            getView().setEditMode(getModel().isChecked());
            getView().setSelected(getModel().isEditMode());
            //topic.getStatus()==0 表示已失效
            getView().setInvalid(topic.getStatus() == 0);

        }
    }

    @Override
    public void onItemClick(int position) {
        // In edit mode a tap passes the opposite of the model's checked flag to the view; the
        // model itself changes only through setChecked.
        if (getModel().isEditMode()) {
            this.getView().setEditMode(!getModel().isChecked());
        } else {
            // A null topic or a topic with status 0 shows the toast instead of navigating.
            if (getModel().getTopic() != null && getModel().getTopic().getStatus() != 0) {
                // 跳转话题
                getRouter().openTopicDetail(Integer.parseInt(getModel().getTopic().getId()));
            } else {
                ToastHelper.show("该话题已失效！");
            }

        }
    }

    @Override
    public void setChecked(boolean checked) {
        getModel().setChecked(checked);
    }

    @Override
    public void openTopic() {
        if (getModel().isEditMode()) {
            this.getView().setEditMode(!getModel().isChecked());
        } else {
            if (getModel().getTopic() != null && getModel().getTopic().getStatus() != 0) {
                // 跳转话题
                getRouter().openTopic(Integer.valueOf(getModel().getTopic().getTopicId()).intValue());
            } else {
                ToastHelper.show("该话题已失效！");
            }

        }
    }
}
