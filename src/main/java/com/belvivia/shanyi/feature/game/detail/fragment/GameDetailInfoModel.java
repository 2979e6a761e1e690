/*
 * Turns one GameDetailInfo into the flat item list of the detail tab and keeps the positions and
 * flags the presenter needs afterwards. bindData appends sections in a fixed order: game info,
 * roles, achievements and author notice, then comments. After that, client-two games get only
 * related mini games, while other games get news, the topic circle, author works and related
 * works. While adding items it records detailIndex and authorIndex, so setInfoExpanded,
 * setGameInfo and the presenter's refreshItem calls can later reach those rows in place. An absent
 * or hidden game reduces the list to one not-found item and clears game.
 */
package com.belvivia.shanyi.feature.game.detail.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemModel;
import com.belvivia.shanyi.feature.app.item.image.ImageItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreModel;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.circle.topic.info.TopicInfoModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.GameRank;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.game.detail.info.GameInfoItemData;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;
import com.belvivia.shanyi.feature.information.Information;
import com.belvivia.shanyi.feature.information.item.InformationItem;
import com.belvivia.shanyi.feature.user.item.UserItemData;
import com.belvivia.shanyi.route.UrlBuilder;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class GameDetailInfoModel extends CollectionModel<GameDetailInfo> {

    /**
     * Set from the detail in bindData. It is null after a not-found bind, which the presenter's
     * follow handler checks before reading the author id.
     */
    private Game game;
    /**
     * Hot comment total from the last bind; createCommentMore puts it in the view-all title.
     */
    private int commentCount;
    /**
     * Taken from the detail only on the first page; the topic section is built only when it is
     * positive.
     */
    private int circleId;
    /**
     * Switched on when poll status is 1 on the first page; bindData never switches it off, and it
     * becomes the game's enabled flag.
     */
    private boolean miniGame;
    /**
     * Mirrors the last top-visibility change. It starts true, and the presenter posts it as a
     * ToggleState.
     */
    private boolean collapsed = true;
    /**
     * Position of the author UserItemData, recorded just before that item is added; it stays at
     * its old value when no author section is built.
     */
    private int authorIndex;
    /**
     * Position of the GameInfoItemData, recorded right before it is added. The presenter refreshes
     * this row after gift and rank changes.
     */
    private int detailIndex = 1;
    /**
     * Cleared by hideGiftEntry; isGiftVisible combines it with the type param.
     */
    private boolean giftVisible = true;

    /**
     * Styles the formatted achievement heading: the first four characters are bold, and the rest
     * is grey at 0.9 size. The text must therefore be at least four characters long, or setSpan
     * throws. For a signed-out user it also adds a login prompt action routed to the honor page
     * with id achievement.
     */
    private ColumnItemModel createAchievementTitle(String total) {
        ColumnItemModel itemModel = new ColumnItemModel();
        itemModel.setBold(true);
        SpannableString spannableString = new SpannableString(total);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#aaadb3"));
        spannableString.setSpan(span, 4, total.length(), Spannable
            .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), 4, total.length(), Spannable
            .SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, 4, Spannable
            .SPAN_EXCLUSIVE_EXCLUSIVE);
        itemModel.setSpannableText(spannableString);
        itemModel.setUnpaddedTopLayout();

        if (!AccountManager.getInstance().isLoggedIn()) {
            itemModel.setPrimary(TrackEvent.withName("action_works_achievement_login"));
            itemModel.setActionTextColor(R.color.gray_818e99);
            itemModel.setPadding(
                DimenUtils.dpToPx(14.0F),
                DimenUtils.dpToPx(3.0F),
                DimenUtils.dpToPx(14.0F),
                DimenUtils.dpToPx(3.0F));
            String url = new UrlBuilder("honor")
                .appendParam("id", "achievement").toString();
            itemModel.setActionTextAndBackground(
                ResourceHelper.getStringOrEmpty(R.string.achievement_tip), url,
                R.drawable.app_shape_ellipse_white, false);
        }
        return itemModel;
    }

    /**
     * Builds the comment header with a write-comment action. Its route carries the game id, the
     * display name, request code 4 and the client-two flag as type. The flag icon routes to an
     * essential-comment page on the CDN host, and the label depends on whether the game is
     * client-two.
     */
    private ColumnItemModel createCommentEntry(boolean isClientTwo) {
        ColumnItemModel infoItem = new ColumnItemModel();
        infoItem.setUnpaddedTopLayout();
        infoItem.setLayoutId(R.layout.app_item_column_action);
        infoItem.setTextResId(isClientTwo ? R.string.comment : R.string.work_comment);
        String url = new UrlBuilder("gameCommentPost")
            .putInt("id", game.getGameId())
            .putInt("req_code", 4)
            .appendParam("name", game.getDisplayName())
            .putBoolean("type", isClientTwo)
            .toString();
        infoItem.setFlagVisible(true);
        infoItem.setFlagRoute(Environment2.getInstance().getCdnHost() + "/html/essential_comment.html");
        infoItem.setActionTextAndBackground(
            ResourceHelper.getStringOrEmpty(R.string.write_comment), url,
            -1, false);
        infoItem.setPrimary(TrackEvent.withName("game_detail_comment_write"));
        return infoItem;
    }

    /**
     * View-all row for achievements, routed by the id from params rather than by the bound game.
     */
    private ViewMoreModel createAchievementMore() {
        String url = new UrlBuilder("achievementList")
            .putInt("id", getGameId()).toString();
        ViewMoreModel more = ViewMoreModel
            .createWithTitle(R.string.view_all, url);
        more.setPrimary(TrackEvent.withName("action_works_achievement_more"));
        return more;
    }

    /**
     * Generic view-more row that carries the full author notice as its badge; no route is given
     * here.
     */
    private ViewMoreModel createViewMore(String content) {
        ViewMoreModel moreModel = ViewMoreModel.create(R.string.view_more);
        moreModel.setBadge(content);
        return moreModel;
    }

    /**
     * Links to the full comment list with type 1 and shows commentCount in the title, so bindData
     * must set commentCount first. The tracking name differs for client-two games.
     */
    private ViewMoreModel createCommentMore() {
        String url = new UrlBuilder("gameComment")
            .putInt("id", game.getGameId())
            .appendParam("name", game.getDisplayName())
            .putInt("type", 1)
            .toString();
        ViewMoreModel more = ViewMoreModel
            .createWithTitle(R.string.view_all_comment_template, url,
                commentCount + "");
        if (game.isClientTwo()) {
            more.setPrimary(TrackEvent.withName("action_liteworks_comment_more"));
        } else {
            more.setPrimary(TrackEvent.withName("game_detail_comment_all"));
        }
        more.setSpecial(true);
        return more;
    }

    /**
     * Added only when there are more than four roles.
     */
    private ViewMoreModel createRoleMore() {
        String url = new UrlBuilder("roleList")
            .putInt("id", getGameId()).toString();
        return ViewMoreModel.createWithTitle(R.string.view_all_role, url);
    }

    /**
     * Routes to the work's news list with the inner-page extra set to false.
     */
    private ViewMoreModel createInformationMore() {
        String url = new UrlBuilder("informationWork")
            .putInt("id", game.getGameId())
            .putBoolean(GameConstants.GAME_INNER_EXTRA, false)
            .toString();
        ViewMoreModel more = ViewMoreModel
            .createWithTitle(R.string.more_work_information, url);
        more.setPrimary(TrackEvent.withName("action_works_information_more"));
        return more;
    }

    /**
     * Routes to the circle held in circleId and shows the topic total in the title with the
     * special view-more layout.
     */
    private ViewMoreModel createTopicMore(int total) {
        String url = new UrlBuilder("circleDetail")
            .putInt("id", circleId).toString();
        ViewMoreModel more = ViewMoreModel
            .createWithTitle(R.string.view_all_topic_template, url,
                total + "");
        more.setLayoutId(R.layout.app_item_view_more_special);
        more.setPrimary(TrackEvent.withName("game_details_plate_moretopic"));
        return more;
    }

    public int getAuthorIndex() {
        return authorIndex;
    }

    public int getCircleId() {
        return circleId;
    }

    public Game getGame() {
        return game;
    }

    /**
     * Returns 0 when there are no params. GameDetailInfoTab fills this key from its constructor
     * index.
     */
    int getGameId() {
        return hasParams() ? getParams().getInt(GameConstants.GAME_ID_EXTRA) : 0;
    }

    public int getDetailIndex() {
        return detailIndex;
    }

    public boolean isMiniGame() {
        return miniGame;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * True only when the type param equals "gift" and hideGiftEntry has not run; without params it
     * is false.
     */
    boolean isGiftVisible() {
        return "gift".equals(hasParams() ? getParams().getString("type") : "") && giftVisible;
    }

    /**
     * Rebuilds the list from one detail by appending sections in order. Only the game info row and
     * the comment block are built for every shown game.
     */
    @Override
    protected void bindData(GameDetailInfo data, List<CollectionItem> items) {
        game = data.getGame();
        boolean isClientTwo = game != null && game.isClientTwo();
        // Client-two games change the load-more text colour from the presenter's default.
        if (isClientTwo) {
            setMoreText(R.color.window);
        }
        if (game != null) {
            game.setGameLogs(data.getUpLogs());
        }
        // A missing or hidden game yields a single not-found item and no footer. Clearing game
        // makes the presenter's author lookup skip later follow events.
        if (game == null || !game.isAppShown()) {
            game = null;
            EmptyItemModel emptyItem = new EmptyItemModel();
            emptyItem.setImageRes(R.mipmap.app_img_404_empty);
            emptyItem.setMessageRes(R.string.http_code_not_found);
            emptyItem.setLayoutId(R.layout.app_item_empty_vertical_little);
            items.add(emptyItem);
            setFooterVisible(false);
            return;
        }
        game.setContribution(data.getFansValue());
        game.setRoleIntroduce(data.getRoleIntroduce());
        game.setExtraInfo(data.getRankInfo());

        // 游戏信息
        if (isFirstPage()) {
            circleId = data.getCircleId();
            if (data.getPollStatus() == 1) {
                setMiniGame(true);
            }
            game.setEnabled(isMiniGame());
        }
        // The list size before adding is the row's index; for example, it is 0 when items starts
        // empty. setInfoExpanded and setGameInfo look the row up by this value.
        detailIndex = items.size();
        GameInfoItemData infoItem = new GameInfoItemData(game);
        // Client-two games use the mini-game layout and skip the gift and rank setup.
        if (isClientTwo) {
            infoItem.setLayoutId(R.layout.app_item_mini_game_detail_info);
        } else {
            // Gift data is requested automatically only when isGiftVisible holds.
            infoItem.setAutoRequest(isGiftVisible());
            infoItem.setRank(data.getPollCount());
            infoItem.setGiftTipVisible(data.isHotGift());
            infoItem.setRequestingGift(data.isDailyFreeGift());
        }

        items.add(infoItem);

        // 角色信息
        if (!isClientTwo && !StringUtils2.isEmpty(data.getRoleIntroduce())) {
            items.add(DividerItemModel.WHITE);
            ColumnItemModel role = new ColumnItemModel();
            role.setUnpaddedTopLayout();
            role.setLayoutId(R.layout.app_item_column_action);
            role.setTextResId(R.string.role_info);
            role.setFlagVisible(true);
            String url = Environment2.getInstance().getApiHost() + "/html/role.html";
            role.setFlagRoute(url);
            items.add(role);
            items.add(DividerItemModel.WHITE);
            HorizontalItemModel roles = new HorizontalItemModel();
            roles.setRoles(data.getRoleIntroduce());
            roles.setPosition(game.getGameId());
            roles.setLayoutId(R.layout.app_view_circle_tags);
            roles.setPrimary(TrackEvent.withName("action_works_role"));
            items.add(roles);
            // The view-all link appears only past four roles: five roles add it, four do not.
            if (data.getRoleIntroduce().size() > 4) {
                items.add(createRoleMore());
            }
        }

        // 成就
        if (!isClientTwo && !com.belvivia.arch.util.StringUtils2.isEmpty(data.getAchievement())) {
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            // The heading comes from the work_achieve format with unlocked and total counts;
            // createAchievementTitle styles its first four characters as the heading part.
            items.add(createAchievementTitle(ResourceHelper.getFormattedString(R.string.work_achieve,
                data.getAchievement().getUnlock(),
                data.getAchievement().getTotal())));
            items.add(DividerItemModel.WHITE);
            HorizontalItemModel achievements = new HorizontalItemModel();
            achievements.setTags(data.getAchievement().getList());
            achievements.setLayoutId(R.layout.app_view_recycleview);
            achievements.setImages(data.buildAchievementItems());
            achievements.setPrimary(TrackEvent.withName("action_works_achievement"));
            items.add(achievements);
            items.add(createAchievementMore());
        }

        // 开发者公告
        if (!isClientTwo && !StringUtils2.isEmptyText(data.getAuthorNotice())) {
            items.add(DividerItemModel.WHITE);
            ColumnItemModel authorNotice = new ColumnItemModel();
            authorNotice.setTextResId(R.string.author_notice);
            authorNotice.setUnpaddedTopLayout();
            items.add(authorNotice);
            TextViewItemModel contentModel = new TextViewItemModel(data.getAuthorNotice());
            // The top padding is 10 raw pixels, while the sides are converted from dp.
            contentModel.setPadding(DimenUtils.dpToPx(13.0F), 10, DimenUtils.dpToPx(13.0F), 0);
            contentModel.setTextSize(15);
            // Gravity 3 is Gravity.LEFT in Android.
            contentModel.setGravity(3);
            contentModel.setTextColor(R.color.font_black_deep);
            // The preview is capped at four lines, and the view-more row after it carries the full
            // text.
            contentModel.setMaxLines(4);
            items.add(contentModel);
            items.add(createViewMore(data.getAuthorNotice()));
        }

        // 评论
        items.add(DividerItemModel.WHITE);
        items.add(DividerItemModel.WHITE);
        // Must be set before createCommentMore reads it below.
        commentCount = data.getHotCommentTotal();
        // The hot comment list is read without a null check, so the detail must supply a list,
        // even an empty one.
        boolean isHotEmpty = data.getHotComments().isEmpty();

        // 添加评论入口
        items.add(createCommentEntry(isClientTwo));

        // With no hot comments, a grey placeholder and a divider take the place of the list, and
        // no view-all link is added.
        if (isHotEmpty) {
            TextViewItemModel noCommentItem = new TextViewItemModel(R.string.no_comment_yet_2);
            noCommentItem.setTextSize(14);
            noCommentItem.setPadding(DimenUtils.dpToPx(14.0F), 0, 0, 0);
            noCommentItem.setGravity(3);
            noCommentItem.setTextColor(R.color.font_gray_fans);
            items.add(noCommentItem);
            items.add(DividerItemModel.WHITE);
        } else {
            // Every hot comment in the detail is listed; no limit is applied here.
            for (Comment comment : data.getHotComments()) {
                CommentItem hotItem = new CommentItem(comment);
                // The simple layout itself gives the simple style with likes and reply count shown.
                hotItem.setLayoutId(R.layout.app_item_comment_simple);
                // 精华 is the comment's hot flag; the item shows it only when its hot flag is set.
                hotItem.setHot(comment.isHot());
                items.add(hotItem);
            }
            // 仅当评论不为空时才添加'查看更多评论'的入口
            items.add(createCommentMore());
        }
        // Client-two games stop after comments, adding only a "you may like" block of related mini
        // games two spans wide. News, topics, author and related works are never built for them.
        if (isClientTwo) {
            if (!StringUtils2.isEmpty(data.getRelatedGames())) {
                items.add(DividerItemModel.WHITE);
                items.add(DividerItemModel.WHITE);
                items.add(DividerItemModel.WHITE);
                ColumnItemModel like = new ColumnItemModel();
                like.setTextResId(R.string.you_maybe_like);
                like.setUnpaddedTopLayout();
                items.add(like);
                for (Game miniGame : data.getRelatedGames()) {
                    MiniGameItemModel gameItemModel = new MiniGameItemModel(miniGame);
                    gameItemModel.setLayoutId(R.layout.app_item_minigame_horizontal_detail);
                    gameItemModel.setSpanSize(2);
                    gameItemModel.setPrimary(TrackEvent.withName("game_detail_related_item"));
                    items.add(gameItemModel);
                }
            }

            return;
        }
        // 添加攻略信息
        if (data.getWorkNews() != null && !StringUtils2.isEmpty(data.getWorkNews().getInformations())) {
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            ColumnItemModel informationTitle = new ColumnItemModel();
            informationTitle.setUnpaddedTopLayout();
            informationTitle.setTextResId(R.string.gong_lue_news);
            items.add(informationTitle);
            // At most two news entries are shown; for example, five entries add two rows.
            for (int i = 0; i < data.getWorkNews().getInformations().size() && i < 2; i++) {
                InformationItem informationItem = new InformationItem((Information) data.getWorkNews().getInformations().get(i), true);
                informationItem.setLayoutId(R.layout.app_item_information_simple);
                informationItem.setPrimary(TrackEvent.withName("action_works_information_list"));
                items.add(informationItem);
            }
            // A more link appears only when the news says it has more; otherwise a divider closes
            // the section.
            if (data.getWorkNews().isHasMore()) {
                items.add(createInformationMore());
            } else {
                items.add(DividerItemModel.WHITE);
            }
        }

        // 游戏话题
        if (getCircleId() > 0 && data.getCircleInfo() != null) {
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            ColumnItemModel topicTitle = new ColumnItemModel();
            topicTitle.setUnpaddedTopLayout();
            topicTitle.setTextResId(R.string.topic_discuss);
            items.add(topicTitle);
            PagedList<SimpleTopic> pagedTopic = data.getTopic();
            Circle circle = data.getCircleInfo();
            circle.setCircleId(getCircleId() + "");
            CircleItem circleItem = new CircleItem(circle);
            circleItem.setLayoutId(R.layout.app_item_circle_enter);
            circleItem.setPrimary(TrackEvent.withName("game_details_plate_topiccircle"));
            circleItem.setJoinable(true);
            items.add(circleItem);
            if (!com.belvivia.arch.util.StringUtils2.isEmpty(data.getTopic())) {
                for (int i = 0; i < data.getTopic().getList().size(); i++) {
                    TopicInfoModel itemModel = new TopicInfoModel(
                        data.getTopic().getList().get(i));
                    // The first topic is marked favoured and the last hides its divider. With a
                    // single topic, index 0 takes the first branch, so that topic keeps its
                    // divider.
                    if (i == 0) {
                        itemModel.setFavored(true);
                    } else if (i == data.getTopic().getList().size() - 1) {
                        itemModel.setDividerVisible(false);
                    }
                    itemModel.setPrimary(TrackEvent.withName("game_details_plate_topic"));
                    items.add(itemModel);
                }
                // pagedTopic is the same object as data.getTopic(), so the title shows the server
                // total rather than the number of rows listed.
                items.add(createTopicMore(pagedTopic.getTotal()));
            }
        }

        // 添加作者信息
        if (data.getAuthorInfo() != null) {
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            ColumnItemModel authorTitle = new ColumnItemModel();
            authorTitle.setUnpaddedTopLayout();
            authorTitle.setTextResId(R.string.author_homepage);
            items.add(authorTitle);

            // Recorded just before the user item is added, so the follow handler in the presenter
            // can update and refresh this row.
            authorIndex = items.size();
            items.add(new UserItemData(data.getAuthorInfo(), data.getGame().getAuthorId()));
            // One builder is shared across the loop, and id is put again for each work before its
            // route string is built.
            UrlBuilder builderId = new UrlBuilder("gameDetail");
            if (data.getAuthorInfo().getGameList() != null) {
                // At most two author works are shown: the loop ends when i reaches 2 or the list
                // runs out.
                for (int i = 0; i < data.getAuthorInfo().getGameList().size() && i != 2; i++) {
                    // This local game shadows the field for the rest of the loop body.
                    Game game = (Game) data.getAuthorInfo().getGameList().get(i);
                    ImageItemModel imageItem = new ImageItemModel();
                    imageItem.setPrimary(TrackEvent.withName("game_detail_author_item"));
                    imageItem.setRoute(builderId.putInt("id",
                        game.getGameId())
                        .toString());

                    imageItem.setImageUrl(game.getDisplayImage());
                    imageItem.setCorner(game.getCorner());
                    imageItem.setName(game.getDisplayName());
                    imageItem.setSpanSize(1);
                    items.add(imageItem);
                }
            }

            fillBlankItems(ListUtils.sizeOf(data.getAuthorInfo().getGameList()));
        }

        // 游戏推荐
        if (!ListUtils.isCollectionEmpty(data.getRelatedGames())) {
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            ColumnItemModel related = new ColumnItemModel();
            related.setUnpaddedTopLayout();
            related.setTextResId(R.string.related_works);
            items.add(related);
            // Every related work is listed, one span each.
            for (Game related1 : data.getRelatedGames()) {
                GameItem gameItem = new GameItem(related1);
                gameItem.setSpanSize(1);
                gameItem.setPrimary(TrackEvent.withName("game_detail_related_item"));
                items.add(gameItem);
            }
            fillBlankItems(ListUtils.sizeOf(data.getRelatedGames()));
        }
    }

    /**
     * Sets gift loading on the info row, but only when the row at detailIndex is a
     * GameInfoItemData.
     */
    public void setInfoExpanded(boolean isExpanded) {
        if (getData().get(detailIndex) instanceof GameInfoItemData) {
            ((GameInfoItemData) getData().get(detailIndex)).setGiftLoading(isExpanded);
        }
    }

    public void setMiniGame(boolean miniGame) {
        this.miniGame = miniGame;
    }

    /**
     * Unlike setInfoExpanded, it also checks for missing data. Only the rank number is copied from
     * rankInfo into the info row.
     */
    public void setGameInfo(GameRank rankInfo) {
        if (getData() != null && getData().get(detailIndex) instanceof GameInfoItemData) {
            ((GameInfoItemData) getData().get(detailIndex)).setRank(rankInfo.getRank());
        }
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setGiftVisible(boolean giftVisible) {
        this.giftVisible = giftVisible;
    }
}
