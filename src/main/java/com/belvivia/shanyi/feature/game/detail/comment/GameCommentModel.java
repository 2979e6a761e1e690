/*
 * Builds the list items for a game's comment tabs and caches each tab's first-page response. The
 * presenter picks the tab with setCommentType, loads the game id and flags through initParams, and
 * its loadPage uses getCurrentData to skip a request when the tab already has data. bindData turns
 * one CommentListData page into items: on the first page of the all tab a hot-comment block and
 * section header, then every regular comment, and an empty-state item if nothing was added.
 * commentType is the shared state that selects which of the four cache fields getCurrentData and
 * setCurrentData touch.
 */
package com.belvivia.shanyi.feature.game.detail.comment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreModel;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentListData;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.List;

/**
 * Keeps one cached CommentListData per comment tab, its first page, so switching back to a tab can
 * redraw it without a request.
 */
public class GameCommentModel extends CollectionModel<CommentListData> {

    /**
     * The presenter passes CommentPosition indexes straight in as these values and sends them to
     * fetchCommentList as the comment type.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_GOOD = 1;
    public static final int TYPE_TAB2 = 2;
    public static final int TYPE_TAB3 = 3;

    /**
     * 游戏ID
     */
    private int gameId;

    /**
     * One cached first page per tab; each stays null until that tab's first page is bound.
     */
    private CommentListData allComments;
    private CommentListData goodComments;
    private CommentListData tab2Comments;
    private CommentListData tab3Comments;

    private int commentType = TYPE_ALL;
    /**
     * Last reported top visibility; it starts true, so a first report of true posts nothing.
     */
    private boolean visible = true;
    private boolean gameTypeMini = false;
    private boolean resultDealEnabled = true;

    /**
     * Any commentType outside 0 to 3 falls back to the all tab, matching the default branch of
     * setCurrentData.
     */
    public CommentListData getCurrentData() {
        switch (commentType) {
            case TYPE_ALL:
                return allComments;
            case TYPE_GOOD:
                return goodComments;
            case TYPE_TAB2:
                return tab2Comments;
            case TYPE_TAB3:
                return tab3Comments;
        }
        return allComments;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Without params, or with a key missing, the fields keep their defaults: game id 0, not mini,
     * result handling enabled.
     */
    void initParams() {
        if (hasParams()) {
            gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA, 0);
            gameTypeMini = getParams().getBoolean("game_type_mini", false);
            resultDealEnabled = getParams().getBoolean(ShareExtras.resultDealKey, true);
        }
    }

    public boolean isResultDealEnabled() {
        return resultDealEnabled;
    }

    public boolean isTopVisible() {
        return visible;
    }

    @Override
    protected void bindData(CommentListData data, List<CollectionItem> items) {
        // Stores the first page under the current tab, as loadPage redraws the cache as page 1.
        if (isFirstPage()) {
            setCurrentData(data);
        }
        // The footer is shown by default; only the empty case below hides it.
        setFooterVisible(true);
        // The hot block appears only on the all tab's first page; each hot item is marked not hot,
        // and the view-more row opens the good-comments route for this game.
        if (isFirstPage() && commentType == TYPE_ALL) {
            if (!ListUtils.isCollectionEmpty(data.getHotComments())) {
                ColumnItemModel headerModel = new ColumnItemModel();
                headerModel.setUnpaddedTopLayout();
                headerModel.setTextResId(R.string.good_comment);
                items.add(headerModel);
                items.add(DividerItemModel.LINE_STROKE);
                for (Comment hotComment : data.getHotComments()) {
                    CommentItem item = new CommentItem(hotComment);
                    item.setChecked(true);
                    item.setHot(false);
                    item.setLiked(gameTypeMini);
                    item.setDeletable(true);
                    items.add(item);
                }
                // The route reads the game id from params again with requireInt rather than using
                // the gameId field.
                ViewMoreModel more = ViewMoreModel.createWithTitle(R.string.view_more_good_comment,
                        new UrlBuilder("gameCommentGood").putInt("id", getParams().requireInt(GameConstants.GAME_ID_EXTRA)).toString());
                more.setPrimary(TrackEvent.withName("game_comment_good_comment"));
                more.setShowButton(true);
                items.add(more);

            }
            // The all-comments header is added only when the regular list is non-empty, so a page
            // with only hot comments ends at the view-more row.
            if (!ListUtils.isCollectionEmpty(data.getComments())) {
                ColumnItemModel headerModel = new ColumnItemModel();
                headerModel.setUnpaddedTopLayout();
                headerModel.setTextResId(R.string.all_comment);
                items.add(headerModel);
                items.add(DividerItemModel.LINE_STROKE);
            }
        }
        // Other tabs start their first page with a white divider instead of headers, and only when
        // they have comments.
        if (commentType != TYPE_ALL && isFirstPage()) {
            if (!StringUtils2.isEmpty(data.getComments())) {
                items.add(DividerItemModel.WHITE);
            }
        }
        for (Comment comment : data.getComments()) {
            CommentItem item = new CommentItem(comment);
            item.setChecked(true);
            item.setLiked(gameTypeMini);
            item.setDeletable(true);
            // Regular comments are flagged hot on every tab except the good tab; on TYPE_TAB2
            // setHot(true) is called, on TYPE_GOOD setHot(false).
            if (commentType == TYPE_GOOD) {
                item.setHot(false);
            } else {
                item.setHot(true);
            }
            item.setPrimary(
                    TrackEvent.withName("action_comment_list_delete")
            );
            items.add(item);
        }
        // An empty list means no hot block and no comments were added; the message differs for the
        // good tab, and the footer is hidden so only the placeholder shows.
        if (items.size() == 0) {
            EmptyItemModel empty = new EmptyItemModel();
            empty.setImageResLegacy(R.mipmap.app_img_not_release_empty);
            if (commentType == TYPE_GOOD) {
                empty.setMessageResLegacy(R.string.no_good_comment_tip);
            } else {
                empty.setMessageResLegacy(R.string.no_comment_became_first);
            }
            empty.setLayoutId(R.layout.app_item_empty_vertical_little);
            items.add(empty);
            setFooterVisible(false);
        }
    }

    /**
     * Unknown types are stored as the all tab, so getCurrentData reads them back from the same
     * field.
     */
    public void setCurrentData(CommentListData data) {
        switch (commentType) {
            case TYPE_GOOD:
                goodComments = data;
                break;
            case TYPE_TAB2:
                tab2Comments = data;
                break;
            case TYPE_TAB3:
                tab3Comments = data;
                break;
            case TYPE_ALL:
            default:
                allComments = data;
                break;
        }
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setTopVisible(boolean visible) {
        this.visible = visible;
    }
}
