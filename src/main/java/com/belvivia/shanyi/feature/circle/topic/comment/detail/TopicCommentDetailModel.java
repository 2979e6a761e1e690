/*
 * Keeps the comment-detail page state and turns each loaded TopicCommentDetailData into list
 * items. loadArguments copies route params into fields, and the presenter reads and resets some of
 * them between loads. bindData builds the first page's divider, comment item and reply header,
 * then one item per reply. It also records where the header and the target reply landed, which the
 * presenter uses for scrolling and insertion.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyItem;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.List;

/**
 * 话题评论详情页面数据模型。
 */
public class TopicCommentDetailModel extends CollectionModel<TopicCommentDetailData> {
    /**
     * 楼层
     */
    private int floor;
    /**
     * Index of the "reply" column header in the first page's list. The presenter scrolls to it and
     * inserts newly saved replies right after it.
     */
    private int replyHeaderPosition;
    private TopicComment comment;
    /**
     * Id of the reply to locate, defaulting to "0". loadArguments replaces it with the
     * EXTRA_POSITION param, and the presenter resets it to "0" on refresh.
     */
    private String targetReplyId = "0";
    /**
     * bindData sets this to list.size() right after the matching reply is added, so it is one past
     * that item's index; 0 means no match.
     */
    private int targetReplyPosition;
    /**
     * Set once a first page contained at least one reply and therefore got a header. The presenter
     * uses it to choose between reloading and inserting a new reply.
     */
    private boolean replyHeaderShown;
    private String floorFirstUid;
    private String topicId;
    /**
     * 是否直接跳转到回复item
     */
    private boolean goReplyItem;
    /**
     * 是否是申诉待审核状态
     */
    private boolean appealStatus;

    private boolean entry;

    public void setTargetReplyId(String targetReplyId) {
        this.targetReplyId = targetReplyId;
    }

    public void setReplyHeaderPosition(int replyHeaderPosition) {
        this.replyHeaderPosition = replyHeaderPosition;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public TopicComment getComment() {
        return comment;
    }

    /**
     * Comment id passed to both API calls; without params it falls back to "0".
     */
    String getRouteId() {
        return hasParams() ? getParams().getString(GameConstants.COMMENT_ID_EXTRA) : "0";
    }

    public String getFloorFirstUid() {
        return floorFirstUid;
    }

    public int getReplyHeaderPosition() {
        return replyHeaderPosition;
    }
    public int getFloor() {
        return floor;
    }

    public int getReplyHeaderIndex() {
        return replyHeaderPosition;
    }

    public String getTargetReplyId() {
        return targetReplyId;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Missing keys keep the given defaults, so topicId, targetReplyId and floorFirstUid become
     * "0", not null. Without params no field changes.
     */
    void loadArguments() {
        if (hasParams()) {
            floor = getParams().getInt("floor", 0);
            topicId = getParams().getString("topic_id", "0");
            targetReplyId = getParams().getString(AppConstants.EXTRA_POSITION, "0");
            floorFirstUid = getParams().getString("floor_first_uid", "0");
            goReplyItem = getParams().getBoolean("go_reply_item", false);
            appealStatus = getParams().getBoolean("is_appeal_status", false);
            entry = getParams().getBoolean("entry", false);
        }
    }

    public boolean isAppealStatus() {
        return appealStatus;
    }

    public boolean isEntry() {
        return entry;
    }

    public boolean isGoReplyItem() {
        return goReplyItem;
    }

    public boolean isReplyHeaderShown() {
        return replyHeaderShown;
    }

    public void setAppealStatus(boolean appealStatus) {
        this.appealStatus = appealStatus;
    }

    public void setComment(TopicComment comment) {
        this.comment = comment;
    }

    public void setFloorFirstUid(String floorFirstUid) {
        this.floorFirstUid = floorFirstUid;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setEntry(boolean entry) {
        this.entry = entry;
    }

    public void setGoReplyItem(boolean goReplyItem) {
        this.goReplyItem = goReplyItem;
    }

    public void setReplyHeaderShown(boolean replyHeaderShown) {
        this.replyHeaderShown = replyHeaderShown;
    }

    public void setTargetReplyPosition(int targetReplyPosition) {
        this.targetReplyPosition = targetReplyPosition;
    }

    public int getTargetReplyPosition() {
        return targetReplyPosition;
    }

    @Override
    protected void bindData(TopicCommentDetailData data, List<CollectionItem> list) {
        // The divider, comment item and reply header are built only for the first page; later
        // pages append replies only.
        if (isFirstPage()) {
            list.add(DividerItemModel.TRANSPARENT);
            // The presenter copied this comment from the model into the response, so the stored
            // reference is normally the same object.
            comment = data.getComment();
            // With the default topicId "0" this check still passes, so the comment's extra info
            // becomes "0".
            if (!StringUtils2.isEmpty(getTopicId())) {
                comment.setExtraInfo(topicId);
            }
            comment.setFloor(floor);
            comment.setCurrentUid(floorFirstUid);
            TopicCommentItem item = new TopicCommentItem(comment);
            item.setSelected(isAppealStatus());
            item.setExpanded(isEntry());
            item.setPrimary(TrackEvent.withName("circle_topic_comment_reply_like"));
            item.setLayoutId(R.layout.app_item_topic_comment_detail);
            list.add(item);
            // The header column and its line are added only when this page has replies. Example:
            // the divider at 0 and the comment at 1 give a size of 2, so the header sits at index
            // 2 and its line at 3.
            if (!StringUtils2.isEmptyList(data.getList())) {
                replyHeaderShown = true;
                replyHeaderPosition = list.size();
                ColumnItemModel column = new ColumnItemModel();
                column.setLayoutId(R.layout.app_item_column);
                column.setTextResId(R.string.reply);
                column.setLeftIconRes(-1);
                list.add(column);
                list.add(DividerItemModel.LINE_STROKE);
            }
        }

        // Each reply gets currentUid set to floorFirstUid, which drives TopicCommentReply.isOwn,
        // and topicId set to the parent comment's id.
        for (TopicCommentReply reply : data.getList()) {
            reply.setCurrentUid(floorFirstUid);
            reply.setTopicId(data.getComment().getCommentId());
            if (!StringUtils2.isEmpty(getTopicId())) {
                // type receives the topic id, so with topicId "0" isQuotedReply returns false for
                // every reply.
                reply.setType(topicId);
            }
            TopicReplyItem item = new TopicReplyItem(reply);
            item.setSelected(isAppealStatus());
            item.setPrimary(TrackEvent.withName("circle_topic_comment_reply_list"));
            list.add(item);
            // Example: with the header and line at 2 and 3, the first reply is added at index 4,
            // and if its id matches, targetReplyPosition becomes 5. getReplyId must not return
            // null here.
            if (!StringUtils2.isEmpty(targetReplyId)) {
                if (reply.getReplyId().equals(targetReplyId)) {
                    targetReplyPosition = list.size();
                }
            }
        }
    }

}
