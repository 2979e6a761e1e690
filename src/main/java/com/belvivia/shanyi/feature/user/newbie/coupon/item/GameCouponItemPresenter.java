/*
 * Drives one coupon row. It fills the view from the row's game, handles taps on the button and on
 * the row, and claims the coupon through the game service. A button tap shows a toast if the user
 * already holds a coupon, and otherwise shows the view's tip dialog, whose confirm calls
 * receiveCoupon. A successful claim updates the model and the button, then posts
 * CouponReceivedEvent so the list presenter reloads.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon.item;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.user.newbie.coupon.CouponReceivedEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class GameCouponItemPresenter extends ItemPresenter<GameCouponItemContract.View2, GameCouponItem, PageView> implements GameCouponItemContract.Presenter {

    /**
     * 构建标签内容，最多 3 个标签
     */
    private String buildTagText(Game game) {
        List<Tag> tags = game.getTags();
        String tag = "";
        if (!StringUtils2.isEmpty(tags)) {
            int index = 0;
            for (Tag t : tags) {
                // Tags with style 1 are skipped and do not count toward the limit of three.
                if (t.getStyle() != 1) {
                    String text = t.getName();

                    // Tags after the third kept one are still visited but ignored.
                    if (index < 3) {
                        // Names longer than five characters keep their first five plus "...". For
                        // example, tags "Adventure", "RPG" and "Horror" join into "Adven... · RPG
                        // · Horror".
                        if (!TextUtils.isEmpty(text) && text.length() > 5) {
                            text = text.substring(0, 5) + "...";
                        }

                        if (!TextUtils.isEmpty(tag)) {
                            text = tag + " · " + text;
                        }

                        tag = text;
                        index++;
                    }
                }
            }
        }
        return tag;
    }

    @Override
    public void clickCoupon() {
        // Checks received rather than taken, so once any coupon is held, every row answers with
        // the toast.
        if(getModel().isReceived()) {
            ToastHelper.showMessage("你已领取作品优惠券了哦~");
        } else {
            getView().showReceiveTip();
        }
        // Tracked on every button tap, whether or not the tip is shown.
        Analytics.trackEvent("action_novicepreferential_receive");
    }

    @Override
    public void receiveCoupon() {
        Game game = getModel().getGame();
        // Without a game, no request is sent and the user sees nothing.
        if(game != null) {
            AppServices.getGameService().fetchStatus(game.getCouponId(), 9)
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            ToastHelper.show(e.getMessage());
                        }

                        @Override
                        public void onNext(String aBoolean) {
                            // The response string is not inspected, so any onNext counts as
                            // success. The model is updated before the view, so a later rebind in
                            // onNormalState still shows the claimed state.
                            getModel().setReceived(true);
                            getModel().setTaken(true);
                            getModel().setReceivedCouponId(game.getCouponId());
                            ToastHelper.showMessage("领券成功！");
                            getView().showReceived(true);
                            // GameCouponPresenter receives this event and reloads the list.
                            EventBus2.post(new CouponReceivedEvent());
                        }
                    });
        }
    }

    @Override
    protected void onNormalState() {
        Game game = getModel().getGame();
        if(game == null) {
            return;
        }

        getView().showImage(game.getDisplayImage());
        getView().showKernel(game.getGameKernel());
        getView().showName(game.getDisplayName());
        getView().showTags(buildTagText(game));
        // The label follows taken, so only the row whose coupon was claimed shows as received.
        getView().showReceived(getModel().isTaken());
    }

    @Override
    public void onItemClick(int position) {
        // A row without a game ignores taps and logs no event.
        if (getModel().getGame() != null) {
            getRouter().openGameDetail(getModel().getGame().getGameId());
            Analytics.trackEvent("action_novicepreferential_game");
        }
    }
}
