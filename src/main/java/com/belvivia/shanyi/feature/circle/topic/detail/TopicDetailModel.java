/*
 * Holds the state of a topic detail screen and turns each loaded page of comments into list rows.
 * On page 1, bindData first builds a header: the topic itself, an optional related-game row, the
 * sort bar and, when there are no comments, a hint. It then adds one row per comment. It records
 * headerSize and targetPosition, which the presenter reads to offset reloads and to scroll to a
 * linked comment. It also keeps the image paths picked for the comment draft, and reads the topic
 * id, target comment and input flag from the screen params.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreModel;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.feature.circle.topic.detail.sort.TopicSortModel;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.route.UrlBuilder;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailModel extends CollectionModel<PagedList<TopicComment>> {

    /**
     * getRemainingImageSlots subtracts the picked count from this; with 1 path held it returns 2.
     */
    public static int MAX_IMAGES = 3;

    /**
     * Cached topic detail. Null makes the presenter fetch it again on its next data load. bindData
     * dereferences it on every page, so it must be set before comments bind.
     */
    private TopicDetailResult detailResult;

    private int topicId;

    /**
     * Size of the first page's comment list, not a topic total. It is shown beside the sort
     * control.
     */
    private int commentCount = 0;

    private boolean commentsOnly;

    private boolean showInput;

    /**
     * Comment to jump to, read from EXTRA_POSITION, with 0 meaning none. It is also sent with
     * every comment page request.
     */
    private int targetCommentId;

    /**
     * Position one past the target comment's row in the folded list. The presenter scrolls to this
     * value minus one.
     */
    private int targetPosition;

    /**
     * Number of rows in the folded list before this page's comments were added.
     */
    private int headerSize;

    private List<String> imagePaths = new ArrayList<>();

    /**
     * Sort order sent with comment requests. The presenter toggles it between 1 and 2.
     */
    private int sortType = 1;

    private ViewMoreModel buildViewMore(String title) {
        String url = new UrlBuilder("topicComment")
                .putInt("id", topicId)
                .appendParam(Constants.EXTRA_UID, getDetailSummary()).toString();
        ViewMoreModel viewMoreModel = ViewMoreModel.createWithTitle(R.string.view_all_comment_template, url, title);

        viewMoreModel.setLayoutId(R.layout.app_item_view_more_button);
        viewMoreModel.setPrimary(TrackEvent.withName("action_topic_morecomment"));
        return viewMoreModel;
    }

    @Override
    protected void bindData(PagedList<TopicComment> data, List<CollectionItem> folded) {
        // A null response leaves the rows and the page number untouched.
        if (data == null) {
            return;
        }
        int page = getPage();
        // Header rows are built only for page 1. Later pages add comment rows alone.
        if(page == 1) {
            // 添加头部
            TopicItemData dataModel = new TopicItemData(detailResult);
            // The topic row shows its divider only when the topic is isOnlySelfAppeal.
            dataModel.setShowDivider(detailResult.isOnlySelfAppeal());
            dataModel.setLayoutId(R.layout.app_item_topic_detail);
            folded.add(dataModel);
            folded.add(DividerItemModel.TRANSPARENT);

            if (detailResult.getGameInfo() != null) {
                GameItem model = new GameItem(new Game(detailResult.getGameInfo()));
                model.setLayoutId(R.layout.app_item_game_horizontal_simple2);
                model.setPrimary(TrackEvent.withName("circle_topic_product"));
                // 相关游戏
                folded.add(model);
                folded.add(DividerItemModel.TRANSPARENT);
            }
            // This counts only page 1, so 20 comments on page 1 gives 20 whatever the topic's full
            // total.
            commentCount = !StringUtils2.isEmpty(data.getList()) ? data.getList().size() : 0;

            // 排序
            TopicSortModel model = new TopicSortModel(sortType, commentCount);
            folded.add(model);

            // The placeholder hint row is added only when page 1 has no comments.
            if (StringUtils2.isEmpty(data.getList())) {
                TextViewItemModel topicHintModel = new TextViewItemModel("成为第一占楼的人吧~");
                topicHintModel.setBackgroundColor(R.color.window);
                topicHintModel.setTextColor(R.color.font_gray_fans);
                topicHintModel.setPadding(0, DimenUtils.dp2px(15.0F), 0, DimenUtils.dp2px(28.0F));
                topicHintModel.setTextSize(13);
                folded.add(topicHintModel);
            }

            // Load-more is turned off when page 1 holds no comments.
            setLoadMoreEnabled(!StringUtils2.isEmpty(data.getList()));
        }

        // Set on every page, this is the folded size before this page's comments are added.
        headerSize = folded.size();
        // 评论列表
        if (!StringUtils2.isEmpty(data.getList())) {

            for (TopicComment topicComment : data.getList()) {
                // Each comment is tagged with the topic id and the topic uid before it is wrapped
                // in a row.
                topicComment.setExtraInfo(detailResult.getId());
                topicComment.setCurrentUid(detailResult.getTopicUid());
                TopicCommentItem commentItem = new TopicCommentItem(topicComment);
                commentItem.setSelected(detailResult.isOnlySelfAppeal());
                commentItem.setLayoutId(R.layout.app_item_topic_comment_2);
                commentItem.setSecondary(TrackEvent.withName("circle_topic_comment_like"));
                commentItem.setPrimary(TrackEvent.withName("circle_topic_comment_list"));
                folded.add(commentItem);
                // The id is compared as a string. targetPosition takes folded.size() after the
                // add, one past the row's index, so a target at index 5 gives 6.
                if (targetCommentId > 0 && topicComment.getCommentId().equals(String.valueOf(targetCommentId))){
                    this.targetPosition  = folded.size();
                }
            }


        }
        // The page number is taken from the response rather than from getPage().
        setPage(data.getPage());
    }

    public void setTargetCommentId(int targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
    }

    public void setCommentsOnly(boolean commentsOnly) {
        this.commentsOnly = commentsOnly;
    }

    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setDetailResult(TopicDetailResult detailResult) {
        this.detailResult = detailResult;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    /**
     * Null or empty input is ignored. No cap is checked here; the presenter checks the count
     * before calling.
     */
    public void addImagePaths(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        this.imagePaths.addAll(imagePaths);
    }

    public void clearImagePaths() {
        if (this.imagePaths == null) {
            return;
        }
        this.imagePaths.clear();
    }

    /**
     * An index at or past the end is ignored.
     */
    public void removeImagePath(int pos) {
        if (imagePaths == null || imagePaths.size() <= pos) {
            return;
        }
        imagePaths.remove(pos);
    }

    /**
     * With MAX_IMAGES at 3 and 1 path held, this gives 2. If more paths than the cap are held, the
     * result is negative.
     */
    public int getRemainingImageSlots() {
        return MAX_IMAGES - getImagePaths().size();
    }

    public int getTargetCommentId() {
        return targetCommentId;
    }

    public int getHeaderSize() {
        return headerSize;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public int getSortType() {
        return sortType;
    }

    public TopicDetailResult getDetailResult() {
        return detailResult;
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * Returns the topic uid, or an empty string before the detail is loaded. It is passed as
     * EXTRA_UID in the view-more link.
     */
    public String getDetailSummary() {
        return getDetailResult() != null ? getDetailResult().getTopicUid() : "";
    }

    /**
     * Without params every field keeps its value. With params, missing keys give a target of 0, a
     * topic id of 1, and an input flag of false read from EXTRA_NEED_LOGIN.
     */
    void loadArguments() {
        if (hasParams()) {
            this.targetCommentId = getParams().getInt(AppConstants.EXTRA_POSITION, 0);
            this.topicId = getParams().getInt("id", 1);
            this.showInput = getParams().getBoolean(AppConstants.EXTRA_NEED_LOGIN, false);
        }
    }

    public boolean isShowInput() {
        return showInput;
    }

    public boolean isCommentsOnly() {
        return commentsOnly;
    }
}
