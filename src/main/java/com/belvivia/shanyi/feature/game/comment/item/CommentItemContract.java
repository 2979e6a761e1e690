/*
 * Declares the view and presenter roles for one game comment item; CommentItemPresenter implements
 * Presenter and pushes data into a DetailView. ItemView holds only the like state and reply count,
 * which lets the static toggleFavor drive any view that has those two methods. ContentView adds
 * header text and the API callback pair, and DetailView joins both with the reply action menu and
 * the remaining bindings the presenter calls. Presenter gathers the item's click handlers,
 * FavorAction's like click, the reply actions and the confirm/cancel listener.
 */
package com.belvivia.shanyi.feature.game.comment.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.ApiCallbacks;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemContract;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

import java.util.List;

public interface CommentItemContract {

    /**
     * CommentItemPresenter passes the avatar url through the inherited onSuccess and the nickname
     * through onFailure.
     */
    interface ContentView extends ItemContract.ItemView, ApiCallbacks.Callback {

        /**
         * Receives comment.isAuthor().
         */
        void setTopTag(boolean show);

        /**
         * 显示游戏评论时间
         */
        void setContent2(String content);
    }

    /**
     * Minimal like and reply count view; toggleFavor's generic view type is bounded by this
     * interface, so it can serve other presenters.
     */
    interface ItemView extends Contracts.View {

        /**
         * 设置点赞
         */
        void setFavor(boolean isFavored, int count);

        /**
         * 设置回复数量
         */
        void setReplyCount(int count);
    }

    /**
     * The full view bound by CommentItemPresenter; onNormalState, bindCommentView, bindReplies and
     * buildContentText call its methods.
     */
    interface DetailView extends ContentView, ItemView, ReplyItemContract.ActionMenuView {

        /**
         * 设置是否为置顶状态
         */
        void setHighlight(boolean highlight);

        /**
         * 设置作者喜爱标记
         */
        void setMarked(boolean marked);

        /**
         * 设置浏览量
         */
        void setLevel(int level);

        /**
         * Receives the commenter's card VIP flag and card level.
         */
        void setLikeState(boolean isSvip, int svipLevel);

        /**
         * 添加回复
         */
        void addReply(String login, String nickName, String content, boolean isUserMain, boolean isNickMain, boolean isRootReply);

        /**
         * 设置是否显示回复
         */
        void setReplyListVisible(boolean isVisible);

        /**
         * 隐藏游戏
         */
        void hideGame();

        /**
         * 设置是否可以回复
         */
        void setReplyEnabled(boolean enable);

        /**
         * Set visible when the model's reply list is non-empty.
         */
        void setReplyMoreVisible(boolean isVisible);

        /**
         * 设置是否显示验证身份
         */
        void setVerified(boolean isGameAuthor, boolean isOfficial);

        /**
         * 显示游戏卡片
         */
        void showGameCard(String gameName, String gameImage, String gameAuthor, List<TagSummary> gameTags);

        /**
         * 显示游戏名称
         */
        void showGameInfo(String gameName, String gameImage, String gameAuthor, String authorGames);

        /**
         * CommentItemPresenter passes the commenter's photo frame image here.
         */
        void setPhotoFrame(String frameUrl);

        /**
         * 设置详情内容
         */
        void setContentText(String productDetail, boolean detailLayout, boolean simpleLayout);

        /**
         * 设置图片
         *
         * @param pictures 图片数组
         */
        void setImages(List<String> pictures);

        /**
         * Takes the comment's honor, its badge list and the model's isLiked flag; onBadgeClick
         * later indexes the same badge list by position.
         */
        void setHonor(final GameHonor game, final List<Badge> medals, final boolean liked);

        /**
         * 显示更多菜单
         */
        void showMenu();

        /**
         * Set true only when both the model and the comment are hot, and in that case the content
         * text also gains a leading spacing run.
         */
        void setAdminFlag(boolean admin);

        /**
         * 设置回复总数
         */
        void setMoreReplyCount(int count);

        /**
         * 设置主题
         *
         * @param objectName 设置的主题名称
         */
        void setTopicText(String objectName);

        /**
         * Receives true only when the comment's uid belongs to the logged-in user.
         */
        void setVip(boolean value);
    }

    /**
     * <p>
     * 用户行为
     * </p>
     */
    interface Presenter extends ItemContract.Presenter, FavorAction, AppCallbacks.ActionListener,
            ReplyItemContract.ReplyActions {

        /**
         * 点击游戏
         */
        void onGameClick();

        /**
         * 点击头像
         */
        void onAvatarClick();

        /**
         * 点击查看更多回复
         */
        void onReplyAllClick();

        /**
         * 点击回复人姓名
         *
         * @param commentId 回复索引
         * @param isFrom    true:点击from，false：点击to
         */
        void onReplyNameClick(int commentId, boolean isFrom, int id);

        /**
         * 点击分享
         */
        void onShareClick();

        /**
         * 点击积分
         */
        void onGradeClick();

        /**
         * 点击举报
         */
        void onReportClick();

        /**
         * 点击图标
         */
        void onGradeIconClick();

        /**
         * 点击单条回复
         *
         * @param index     回复索引
         * @param pageIndex 页码
         */
        void onReplyItemClick(int index, int pageIndex);

        /**
         * 点击勋章
         *
         * @param index 勋章索引
         */
        void onBadgeClick(String index);

        /**
         * 点击回复评论
         *
         * @param pageIndex 页码
         */
        void onReplyClick(int pageIndex);

        /**
         * 点击标签地址
         */
        void onUrlClick(String url);

        /**
         * 点击话题
         */
        void onTopicClick();
    }

    /**
     * <p>
     * 点赞行为定义
     * </p>
     */
    interface FavorAction {

        /**
         * 点击点赞
         */
        void onFavorClick();
    }

}
