/*
 * Collection model behind the information detail page: it holds the page's arguments and detail
 * bean, and bindData turns each loaded page of comments into list rows. The presenter stores the
 * detail on page 1 before the comments reach bindData. bindData then builds the header, web
 * content, optional game row and comment column once, and appends comment rows on every page. The
 * gameItem and gameItemPosition set here are what the presenter updates after an appointment
 * change.
 */
package com.belvivia.shanyi.feature.information;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.webview.WebViewModel;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.information.head.InfoHeadItem;

import java.util.List;

public class InformationDetailModel extends CollectionModel<PagedList<Comment>> {

    /**
     * 文章id
     */
    private int infoId;
    private int commentCount;
    private GameItem gameItem;
    private String title;
    private String shareUrl;
    private String pubTime;
    private InformationDetailBean detail;
    private boolean embedded;
    private boolean portrait;

    /**
     * Index of the game row in the list; it stays -1 until bindData adds one.
     */
    private int gameItemPosition = -1;

    /**
     * Starts at 4 and becomes 3 only for a party page; the value is passed as the page type when a
     * comment is posted.
     */
    private int pageType = 4;


    public void setDetail(InformationDetailBean detail) {
        this.detail = detail;
    }

    /**
     * Sets the same field as setDetail.
     */
    public void setDetailInfo(InformationDetailBean detail) {
        this.detail = detail;
    }

    public void setShareUrl(String shareUrl){
        this.shareUrl = shareUrl;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPageType() {
        return pageType;
    }

    public GameItem getGameItem() {
        return gameItem;
    }

    public int getGameItemPosition() {
        return gameItemPosition;
    }

    public int getInfoId() {
        return infoId;
    }

    public InformationDetailBean getDetail() {
        return detail;
    }

    /**
     * Does nothing without params. The id, type, embedded extra and portrait flag all come from
     * the params, and the two booleans default to false.
     */
    void loadArguments() {
        if (hasParams()) {
            setInfoId(getParams().getInt("id"));
            setPageType(getParams().getString("type"));
            embedded = getParams().getBoolean(GameConstants.GAME_INNER_EXTRA, false);
            portrait = getParams().getBoolean("portrait", false);
        }
    }

    public String getPubTime() {
        return pubTime;
    }

    public InformationDetailBean getDetailData() {
        return detail;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isPartyPage() {
        return pageType == 3;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Any other type, including null, leaves pageType unchanged rather than resetting it to 4.
     */
    public void setPageType(String type) {
        if ("party".equals(type)) {
            pageType = 3;
        }
    }

    public void setGameItem(GameItem gameItem) {
        this.gameItem = gameItem;
    }

    public void setGameItemPosition(int gameItemPosition) {
        this.gameItemPosition = gameItemPosition;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    @Override
    protected void bindData(PagedList<Comment> data, List<CollectionItem> items) {
        // Without comments or a stored detail, nothing is added for this page.
        if (data == null || getDetail() == null) {
            return;
        }
        final boolean empty = data.isEmpty();

        // The header, web content, game row and comment column are built only on the first page;
        // later pages add only comments.
        if (isFirstPage()) {
            // 首页信息。
            setTitle(getDetail().getTitle());
            setPubTime(getDetail().getPubTime());
            setShareUrl(getDetail().getShareUrl());
            setCommentCount(data.getTotal());

            // 组装视图
            // 标题、日期、评论总数
            if (!isPartyPage()) {
                // Party pages skip the header row, and the presenter also leaves their toolbar
                // untouched on scroll.
                InfoHeadItem item = new InfoHeadItem();
                item.setTitle(getDetail().getTitle());
                item.setShareUrl(getDetail().getShareUrl());
                item.setPublicTime(getDetail().getPubTime());
                item.setCommentCount(data.getTotal());
                item.setCompact(portrait);
                items.add(item);
            }

            // 视图
            WebViewModel htmlItem = new WebViewModel(getDetail().getPageUrl());
            htmlItem.setReady(embedded);
            // Party pages pass a 48dp value, converted to pixels, to the web row.
            if (isPartyPage()) {
                htmlItem.setType(DimenUtils.dp2px(48.0F));
            }
            items.add(htmlItem);

            // 游戏
            if (getDetail().getWork() != null) {
                items.add(DividerItemModel.TRANSPARENT);

                // Taken before the add, so it is the game row's index. For a non-party page with a
                // work, header 0, web 1 and divider 2 give position 3; on a party page it is 2.
                gameItemPosition = items.size();
                gameItem = new GameItem(getDetail().getWork());
                gameItem.setLayoutId(R.layout.app_item_game_horizontal_nor);
                items.add(gameItem);
            }
            commentCount = data.getTotal();
            items.add(DividerItemModel.TRANSPARENT);
            ColumnItemModel columnItemModel = new ColumnItemModel();
            columnItemModel.setUnpaddedTopLayout();
            columnItemModel.setLayoutId(R.layout.app_item_column_action);
            // An empty first page shows the no-comment text instead of the good-comment heading.
            columnItemModel.setTextResId(empty ? R.string.no_comment_yet : R.string.good_comment);
            columnItemModel.setPrimary(
                    TrackEvent.withName("game_detail_comment_write"));
            items.add(columnItemModel);
        }

        // 评论列表
        if (!empty) {
            // Comment rows are appended for every page, including page 1, where they follow the
            // column row.
            for (com.belvivia.shanyi.feature.game.comment.Comment comment : data.getList()) {
                CommentItem item = new CommentItem(comment);
                // Likes and replies are shown by the other-comment layout itself. As on the in-game
                // comment list, top carries the portrait flag and expanded the embedded mode.
                item.setTop(portrait);
                item.setExpanded(embedded);
                item.setLayoutId(R.layout.app_item_other_comment);
                items.add(item);
            }
        }
    }
}
