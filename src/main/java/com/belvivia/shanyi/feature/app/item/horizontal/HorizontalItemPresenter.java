/*
 * Decides what a horizontal strip row shows and what its clicks do. onNormalState and onItemClick
 * both test the model's lists from tags down to newbie games and act only on the first non-empty
 * one; vote pictures are handled through onVoteClick rather than item clicks. A coupon claim takes
 * three steps: onCouponClick checks login, the view shows a confirm dialog, and confirming calls
 * receiveCoupon, which asks the game service and redraws the rewards on success.
 */
package com.belvivia.shanyi.feature.app.item.horizontal;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.detail.fragment.GameDetailInfoPresenter;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Coupon2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class HorizontalItemPresenter extends ItemPresenter<HorizontalItemContract.HorizontalItemView, HorizontalItemModel
        , PageView> implements HorizontalItemContract.Presenter {

    @Override
    protected void onNormalState() {
        HorizontalItemModel model = getModel();
        // Only the first non-empty list is bound. For example, a model with both roles and games
        // shows only the roles. When tags are present, the image list is the one handed to the
        // view. If every list is empty, no show method runs and the holder keeps whatever adapter
        // it already had.
        if (!StringUtils2.isEmpty(model.getTags())) {
            getView().showImages(getModel().getImages());
        } else if (!StringUtils2.isEmpty(model.getRoles())) {
            getView().showGameRoles(getModel().getRoles(), getModel().getHasMore());
        } else if (!StringUtils2.isEmpty(model.getAppointments())) {
            getView().showAppointments(getModel().getAppointments());
        } else if (!StringUtils2.isEmpty(model.getVotePics())) {
            getView().showVotePics(getModel().getVotePics());
        } else if (!StringUtils2.isEmpty(model.getGames())) {
            getView().showMiniGames(getModel().getGames());
        } else if (!StringUtils2.isEmpty(model.getRewards())) {
            getView().showNewbieRewards(getModel().getRewards(), getModel().getCoupon());
        } else if (!StringUtils2.isEmpty(model.getNewbieGames())) {
            getView().showNewbieGames(getModel().getNewbieGames());
        }
    }

    @Override
    public void onCouponClick(String coupon) {
        // Users who are not logged in are sent to login instead of seeing the confirm dialog.
        if (AccountManager.getInstance().isLoggedIn()) {
            getView().showCouponTip(coupon);
        } else {
            getRouter().requireLogin();
        }
    }

    @Override
    public void onVoteClick(int voteId, int optionId) {
        // Records the vote event first, then hands both ids to the router's vote dialog.
        Analytics.trackEvent("action_vote_picvote");
        getRouter().showVoteDialog(voteId, optionId, true);
    }

    @Override
    public void receiveCoupon(String couponId) {
        // On an API error the server message is shown as a toast. On success the toast is shown,
        // the model's coupon is updated and the rewards are redrawn with the claimed coupon.
        AppServices.getGameService().fetchStatus(couponId, 9)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        ToastHelper.showMessage("领券成功！");
                        // This must be stored in the model because onNormalState passes the
                        // model's coupon to the view on any rebind.
                        getModel().setCoupon(couponId);
                        getView().showNewbieRewards(getModel().getRewards(), couponId);
                    }
                });
    }

    @Override
    public void onItemClick(int position) {

        HorizontalItemModel model = getModel();
        // Tag rows open the achievement page at the clicked index, with the tags wrapped in a
        // GameAchieveModel.
        if (!StringUtils2.isEmpty(model.getTags())) {
            GameAchieveModel achieveModel = new GameAchieveModel();
            achieveModel.setList(model.getTags());
            getRouter().showAchievementDetailPage(position, achieveModel, -1);
            Analytics.trackEventObject(getModel().getPrimary());
            return;
        }

        //游戏角色
        List<GameRoleInfo> roles = model.getRoles();
        if (!StringUtils2.isEmpty(roles)) {
            Analytics.trackEventObject(TrackEvent.withName("action_works_guard"));
            // Starts from the first role, so an out-of-range position falls back to it. For
            // example, with 2 roles a click at position 5 uses role 0.
            int gameId = roles.get(0).getGameId();
            int roleId = roles.get(0).getRoleId();
            if (roles.size() > position) {
                gameId = roles.get(position).getGameId();
                roleId = roles.get(position).getRoleId();
            }
            // A positive model position takes the place of the game id. For example, model
            // position 0 with game id 12 gives 12, while model position 3 gives 3.
            int pos = getModel().getPosition() > 0 ? getModel().getPosition() : gameId;
            // The last argument is 0 when the host is a GameDetailInfoPresenter and 1 for any
            // other host.
            getRouter().openRoleGuardPortrait(pos, roleId, !(getHost() instanceof GameDetailInfoPresenter) ? 1 : 0);
            return;
        }

        //游戏预约
        if (!StringUtils2.isEmpty(model.getAppointments())) {
            Appointment appointment = model.getAppointments().get(position);
            // Published games open their detail page; unpublished ones open the appointment's link
            // instead.
            if (appointment.isPublished()) {
                getRouter().openGameDetail(appointment.getGameId());
            } else {
                getRouter().openUrl(appointment.getLink());
            }
            Analytics.trackEventObject(getModel().getPrimary());
            return;
        }

        //小游戏页面
        if (!StringUtils2.isEmpty(model.getGames())) {
            // Out-of-range clicks on mini games do nothing, but the method still returns, so no
            // later list is checked.
            if (getModel().hasGameAt(position)) {
                Game game = model.getGames().get(position);
                getRouter().playGame(game.getPlayUrl(), game.getDisplayName(), false);
                Analytics.trackEventObject(TrackEvent.create(getModel().getPrimary().getName(), "param",
                        game.getDisplayName()));
            }
            return;
        }

        if (!StringUtils2.isEmpty(model.getRewards())) {
            Coupon2 coupon = model.getRewards().get(position);
            // The coupon's game id is converted with Integer.valueOf before the game detail page
            // is opened.
            getRouter().openGameDetail(Integer.valueOf(coupon.getGameId()));
            Analytics.trackEventWithValue("action_novicepopup_novicegame", "param", coupon.getName());
            return;
        }

        // Newbie game clicks open the game detail page and record no analytics event.
        if (!StringUtils2.isEmpty(model.getNewbieGames())) {
            Game game = model.getNewbieGames().get(position);
            getRouter().openGameDetail(game.getGameId());
            return;
        }
    }
}
