/*
 * Binds a UserItemData to a user row and handles its clicks. onNormalState reads the profile and
 * pushes fields to the view, choosing which fields by layout and the ranked flag. onFollowClick
 * checks network and login, then calls the unfollow or follow service according to the relation
 * status. On success, or on a server error saying the state already holds, it writes the new
 * status into the model and refreshes the button. On success it also posts an AttentionEntry on
 * EventBus2 so other listeners see the change. Badge, avatar, VIP and row taps go to the router.
 */
package com.belvivia.shanyi.feature.user.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.chart.author.AuthorRankPresenter;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.UserProfile;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class UserItemPresenter extends ItemPresenter<UserItemContract.View2, UserItemData, PageView>
        implements UserItemContract.Presenter {

    /**
     * Relation status read from the profile; each use is preceded by a fresh read in the same
     * method.
     */
    private int followType = 0;

    @Override
    public void onFollowClick() {

        // Analytics are recorded before the network and login checks, so they fire even when the
        // click is then aborted.
        if (getHost() instanceof AuthorRankPresenter){
            Analytics.trackEventWithValue("action_leaderboards_list", "type", "作者关注");
        }else {
            Analytics.trackEvent("game_detail_follow");
        }

        // When offline, the click only shows a toast and makes no request.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }

        // getInfo may build the profile from the chart here; a null profile would throw.
        followType = getModel().getInfo().getRelationStatus();
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }

        // 状态为 1 或 3 时执行取消关注
        if (followType == 1 || followType == 3) {
            // Statuses 1 and 3 count as following, so for example status 3 sends an unfollow
            // request and success sets the status to 0, which shows the follow prompt.
            AppServices.getAccountService().getAttentionByName(getModel().getUserId()).subscribe(new ErrorHandlingObserver<AttentionResult>() {
                @Override
                protected void onApiError(CodedException e) {
                    super.onApiError(e);
                    // Matches the server message text; when it reports the user already
                    // unfollowed, the model and button are synced to 0 before the message is
                    // toasted.
                    if (e.getMessage().contains("已取消关注")) {
                        // 如果取消关注的时候,已经是取消关注状态了,那么同步数据
                        getModel().getInfo().setRelationStatus(0);
                        getView().setFollowButton(true);
                    }
                    ToastHelper.showMessage(e.getMessage());
                }

                @Override
                public void onNext(AttentionResult result) {
                    ToastHelper.showStringRes(R.string.cancel_attention_success);
                    // The event carries the server's returned status, while the local model is set
                    // to 0 regardless.
                    EventBus2.post(new AttentionEntry(getModel().getUserId(), result.getRelationStatus()));
                    getModel().getInfo().setRelationStatus(0);
                    getView().setFollowButton(true);
                }

            });
        } else {
            // 其余状态执行关注
            AppServices.getAccountService().getAttentionItem(getModel().getUserId()).
                    subscribe(new ErrorHandlingObserver<AttentionResult>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            super.onApiError(e);
                            // On an "already followed" error, the row is synced to status 1 as if
                            // the follow had succeeded, but no event is posted.
                            if (e.getMessage().contains("已关注")) {
                                // 如果关注的时候,已经是关注状态了,那么同步数据
                                getModel().getInfo().setRelationStatus(1);
                                getView().setFollowButton(false);
                                if (getModel().isSelf()) {
                                    getView().hideAddFans();
                                }
                            }
                            ToastHelper.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(AttentionResult result) {
                            ToastHelper.showMessage("关注成功");
                            EventBus2.post(new AttentionEntry(getModel().getUserId(), result.getRelationStatus()));
                            getModel().getInfo().setRelationStatus(1);
                            getView().setFollowButton(false);
                            if (getModel().isSelf()) {
                                getView().hideAddFans();
                            }
                            // Shows the level-up dialog with the experience gain returned by the
                            // follow call.
                            LevelUpDialog.getInstance().show(result.getExpPromote(), 0);
                        }
                    });
        }
    }

    @Override
    protected void onNormalState() {

        UserProfile info = getModel().getInfo();
        // With no profile and no chart, nothing is bound and the view keeps its previous content.
        if (info != null) {
            getView().setNickname(info.getNickname());
            getView().setAvatar(info.getAvatar());
            // 作者信息作为特殊情况处理
            if (getModel().getLayoutId() == R.layout.app_item_author) {
                getView().setFansCount(info.getFansTotal());
                getView().setGameCount(info.getGameTotal());
                return;
            }

            //设置用户头像框
            getView().setAvatarFrame(info.getPhotoFrameImg());

            // Ranked rows reuse level as the rank number and sign as the contribution text, plus
            // up to two game titles.
            if (getModel().isRanked()) {
                // 作者排行榜
                getView().setRankInfo(
                        info.getLevel(),
                        info.getSign(),
                        getModel().getGameTitles()
                );
            } else {
                getView().setFansCount(info.getFansTotal());
                getView().setGameCount(info.getGameTotal());
            }

            String userId = getModel().getUserId();
            int myUserId = AccountManager.getInstance().getUserInfo().getUid();
            // The uid is compared as a string: uid 42 matches userId "42". The viewer's own row
            // hides the follow button.
            if (userId != null && userId.equals(myUserId + "")) {
                getView().hideAddFans();
            } else {
                followType = info.getRelationStatus();
                // 状态为 0 或 2 时显示关注按钮
                if (followType == 0 || followType == 2) {
                    getView().setFollowButton(true);
                } else {
                    getView().setFollowButton(false);
                    if (getModel().isSelf()) {
                        getView().hideAddFans();
                    }
                }
            }
            getView().setBadges(info.getBadges());

            //设置头像状态
            getView().setAvatarState(info.isSignAuthor(), info.isOfficial());
            getView().setVipCard(info.isCardVip(), info.getCardLevel());
        }
    }

    @Override
    public void onAvatarClick() {
        getRouter().openAuthorHome(getModel().getUserId());
    }

    @Override
    public void onVipCardClick() {
        getRouter().openVipRecharge();
        Analytics.trackEventWithValue("grade_icon", "param", "个人主页");
    }

    @Override
    public void onFansClick() {
        getRouter().showAuthorDialogWith(getModel().getInfo().isOfficial(), getModel().getInfo().getOfficialDesc());
    }

    @Override
    public void onBadgeClick(String tagIndex) {
        // Ignores a non-numeric index or an empty badge list.
        if (!NumberUtils.isNumber(tagIndex) || StringUtils2.isEmpty(getModel().getInfo().getBadges())){
            return;
        }
        int realIndex = Integer.parseInt(tagIndex);
        // Guards the upper bound: with three badges, "1" opens the second badge and "3" is
        // ignored.
        if (realIndex >= getModel().getInfo().getBadges().size()){
            return;
        }
        getRouter().showBigBadge(getModel().getInfo().getBadges().get(realIndex));
    }

    @Override
    public void onItemClick(int position) {
        // isSelf rows do nothing on tap; other rows open the author home, track the item's primary
        // object, and let an author-rank host record its own list event.
        if (!getModel().isSelf()) {
            getRouter().openAuthorHome(getModel().getUserId());
            Analytics.trackEventObject(getModel().getPrimary());
            if (getHost() instanceof AuthorRankPresenter) {
                ((AuthorRankPresenter) getHost()).trackAuthorList();
            }
        }
    }
}
