/*
 * Turns pages of interactions into list rows for one message channel and keeps the first page so
 * its newest item can be saved later. The presenter calls initType to read the channel type from
 * the params. bindData then uses that type to pick a stored history id and post an AppEvent. It
 * builds topic rows for type 8 and interaction rows with an optional history marker for every
 * other type. Each row is followed by a divider.
 */
package com.belvivia.shanyi.feature.user.message.comment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.HomePagedList;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.history.MessageHistoryModel;
import com.belvivia.shanyi.feature.app.item.interaction.Interaction;
import com.belvivia.shanyi.feature.app.item.interaction.InteractionItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.List;

public class MessageListModel extends CollectionModel<HomePagedList<Interaction>> {


    /**
     * This is set only while page 1 binds, so later pages never replace it. It is null until then.
     */
    private List<Interaction> firstPageItems;
    private int type;

    public int getType() {
        return type;
    }

    Interaction getLatestItem() {
        return ListUtils.first(firstPageItems);
    }

    List<Interaction> getItems() {
        return ListUtils.nonNull(firstPageItems);
    }

    /**
     * Without params the type stays 0, which matches no branch in bindData, so no history id is
     * read and no event is posted.
     */
    void initType() {
        if (hasParams()) {
            type = getParams().getInt(GameConstants.MESSAGE_CHANNEL_EXTRA, 0);
        }
    }

    @Override
    protected void bindData(HomePagedList<Interaction> data, List<CollectionItem> items) {
        // Only page 1 is kept, so the latest item is the newest one and not the top of a later page.
        if (isFirstPage()) {
            firstPageItems = data.getList();
        }
        // While this stays empty, no history marker is placed in the loop below.
        String historyId = "";

        // Types 1, 2, 6 and 7 each read their own saved id, the one the presenter stores on
        // destroy. Types 8 and 9 post events 11 and 12 and read no id.
        if (type == 2) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_message_id_favor", "");
            EventBus2.post(new AppEvent(2));
        } else if (type == 1) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_message_id_comment", "");
            EventBus2.post(new AppEvent(1));
        } else if (type == 6) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_topic_message_id_comment", "");
            EventBus2.post(new AppEvent(6));
        } else if (type == 7) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_topic_message_id_favor", "");
            EventBus2.post(new AppEvent(7));
        } else if (type == 8) {
            EventBus2.post(new AppEvent(11));
        } else if (type == 9) {
            EventBus2.post(new AppEvent(12));
        }

        // Type 8 rows are rebuilt as Topic objects so the topic list item can render them, and
        // each is tagged with two tracking event names.
        if (type == 8) {
            for (int i = 0; i < data.getList().size(); i++) {
                Interaction item = data.getList().get(i);//原item

                //转换为topic 用于复用帖子列表item
                Topic list = new Topic();
                list.setId(item.getTopicId() + "");//帖子ID
                list.setTopicUid(item.getFromUid() + "");//发表用户ID
                list.setCreatorAvatar(item.getFromAvatar());
                list.setPhotoFrameImg(item.getPhotoFrameImg());//头像框
                list.setCreatorName(item.getFromNickname());
                list.setAuthor(item.isFromRole());//是否为达人
                list.setOfficial(item.isFromAttribute());//官方
                list.setTopicName(item.getTopicName());//帖子主题名称
                list.setContent(item.getTopicContent());//帖子内容
                list.setHitTimes(item.getHitTimes());//浏览量
                list.setLikeCount(item.getLikeCount());//点赞量
                list.setCommentCount(item.getCommentCount());//评论量
                list.setImg(item.getTopicContentImg());//内容图
                list.setImgNum(item.getTopicImgNum());//图片数量
                list.setTopicZan(item.isTopicZan());//是否点赞
                list.setRelationStatus(item.getFocusStatus());//关注状态
                list.setCircleList(item.getTopicTags());//圈子标签
                list.setCreateTime(item.getPubTime());//创建时间
                LinkedItem interactionItem = new TopicItemData(list);
                interactionItem.setPrimary(TrackEvent.withName("my_news_attag_topiclist"));
                interactionItem.setSecondary(TrackEvent.withName("my_news_attag_topiclike"));
                items.add(interactionItem);
                items.add(DividerItemModel.LINE_RIGHT_STROKE);
            }
        } else {
            for (int i = 0; i < data.getList().size(); i++) {
                Interaction item = data.getList().get(i);
                String itemId = item.getItemId();
                // The index i counts within the current page, so the marker goes above the
                // matching item only when that item is not the page's first row. For example, a
                // match at index 3 puts the marker after items 0 to 2, while a match at index 0
                // adds none.
                if (!StringUtils2.isEmpty(historyId)) {
                    if (historyId.equals(itemId) && i > 0) {
                        items.add(new MessageHistoryModel());
                    }
                }
                items.add(new InteractionItem(item));
                items.add(DividerItemModel.LINE_RIGHT_STROKE);
            }
        }
    }
}
