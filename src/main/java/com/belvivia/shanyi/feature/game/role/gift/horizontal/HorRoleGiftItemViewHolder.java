/*
 * Renders the gift row as a horizontal list and, as the contract's view, drives the send flow.
 * showGiftDialog first checks the remaining free and star counts, then shows either a limit dialog
 * or a bottom popup with count, price, guard and balance fields. The popup's send button checks
 * balances and calls the presenter's sendGift. Results return through showSendResult, which on
 * success closes the popup and reloads the host, and on failure maps the status to a dialog. The
 * popupWindow field holds the current popup, and dialogOpened records whether its closing should
 * be logged.
 */
package com.belvivia.shanyi.feature.game.role.gift.horizontal;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.SemicircleImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.CountView;
import com.belvivia.shanyi.feature.app.view.HorizontalRecyclerView;
import com.belvivia.shanyi.feature.game.role.gift.RoleGift;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftBalance;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftData;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftItemViewHolder;
import com.belvivia.shanyi.feature.game.role.guard.RoleGuardPresenter;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class HorRoleGiftItemViewHolder extends AbstractViewHolder<HorRoleGiftItemContract.Presenter>
        implements HorRoleGiftItemContract.View2 {

    /**
     * showGiftPopup returns early while this is showing, so at most one popup is up at a time; the
     * loading and dismiss methods act on it only while it is showing.
     */
    private PopupWindow popupWindow;

    private HorizontalRecyclerView recyclerView;

    /**
     * Set when a popup opens and cleared by dismissGiftDialog and showSendResult. The close event
     * is therefore logged only for dismissals that do not go through those two methods.
     */
    private boolean dialogOpened;

    public HorRoleGiftItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();

        // The one list view, reused as adapter host, popup anchor and success display target.
        recyclerView = findView(R.id.collection);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // A new horizontal layout manager is set on every attach.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showGiftDialog(boolean vipCard, RoleGift gift, RoleGiftBalance account, boolean expired, int appRemain,
            int vipFreeGiftRemain, int starGiftRemain, int starGiftTotal, int appFreeGiftTotal, int vipFreeGiftTotal) {
        // Backpack gifts skip the limit checks because their count is capped by the owned amount.
        // The popup gets appFreeGiftTotal and vipFreeGiftTotal for its texts and dialogs.
        if (vipCard) {
            showGiftPopup(true, gift, account, expired, appRemain, appFreeGiftTotal, vipFreeGiftTotal);
        } else {
            if (expired) {
                // When expired, vipFreeGiftRemain is added to the free count. For example, 1
                // free plus 2 vip free gives 3.
                appRemain += vipFreeGiftRemain;
            }
            // A free gift with nothing left opens a limit dialog instead of the popup. A star gift
            // needs a starGiftRemain of at least one.
            if (gift.getType() == 1 && appRemain <= 0) {
                // With no free count left, an expired flag shows the daily free gift dialog sized
                // by vipFreeGiftTotal. Otherwise the card prompt opens with a remain of zero,
                // which selects its used-up text.
                if (expired) {
                    RoleGiftItemViewHolder.showFreeGiftDailyDialog(getContext(), vipFreeGiftTotal, 0);
                } else {
                    showVipCardDialog(appFreeGiftTotal, 0);
                }
            } else if (gift.getType() == 2 && starGiftRemain < 1) {
                // The star limit dialog gets the daily total and zero remaining.
                RoleGiftItemViewHolder.showDailyGiftLimitDialog(getContext(), starGiftTotal, 0);
            } else {
                // The popup takes the possibly raised appRemain as its maximum count for free
                // gifts.
                showGiftPopup(false, gift, account, expired, appRemain, appFreeGiftTotal, vipFreeGiftTotal);
            }
        }
    }

    private void showGiftPopup(boolean vipCard, RoleGift gift, RoleGiftBalance account, boolean expired, int appRemain, int appFreeGiftTotal, int vipFreeGiftTotal) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Marks the popup as open so that a later plain dismissal is logged as a close.
        dialogOpened = true;
        // Inflated without a parent; the PopupWindow created below sets the size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.app_dialog_role_guard_gift_hor, null);

        ImageView image = contentView.findViewById(R.id.image);
        TextView name = contentView.findViewById(R.id.name);
        TextView unitPrice = contentView.findViewById(R.id.unit_price);
        TextView totalPrice = contentView.findViewById(R.id.total_price);
        CountView count = contentView.findViewById(R.id.count);
        TextView guard = contentView.findViewById(R.id.guard);
        EditText comment = contentView.findViewById(R.id.comment);
        TextView coin = contentView.findViewById(R.id.coin);
        TextView star = contentView.findViewById(R.id.star);
        TextView send = contentView.findViewById(R.id.send);
        TextView vipCardButton = contentView.findViewById(R.id.vip_card);
        View vipCardView = contentView.findViewById(R.id.vip_card_layout);
        SemicircleImageView imageBg = contentView.findViewById(R.id.image_bg);
        TextView overTime = contentView.findViewById(R.id.over_time);
        View overTimeView = contentView.findViewById(R.id.over_time_view);


        View loadContainer = contentView.findViewById(R.id.load_view_container);
        // 设置默认不可编辑状态
        count.clearFocus();
        comment.clearFocus();
        // Tapping the surrounding container hides the keyboard for both the count and the comment
        // fields.
        loadContainer.setOnClickListener(v -> {
            count.hideKeyboard();
            KeyboardUtils.hideKeyboard(comment);
        });


        imageBg.setRids(new float[]{20, 20, 0, 0, 0, 0, 0, 0});

        GlideImageLoader.loadWithOptions(image, gift.getImage(),
                new RequestOptions().fitCenter().placeholder(R
                        .color.placeholder).error(R.mipmap.app_img_fail_96));
        ViewUtils.setText(name, gift.getName());
        // The unit price and the expiry row are only visible for backpack gifts, although the shop
        // branch still fills the unit price text.
        ViewUtils.setVisible(unitPrice, vipCard);
        ViewUtils.setVisible(overTimeView, vipCard);

        ViewUtils.setText(guard, "+" + gift.getGuardValue());
        // The comment field is only shown for star and coin gifts, but its text is sent for every
        // type.
        ViewUtils.setVisible(comment, gift.getType() == 2 || gift.getType() == 3);

        if (vipCard) {
            // Backpack gifts start with a label for a count of one and hide the card purchase
            // views.
            ViewUtils.setText(totalPrice, gift.getName() + " x1");
            ViewUtils.setVisible(vipCardView, false);
            ViewUtils.setVisible(vipCardButton, false);
            ViewUtils.setText(overTime, gift.getOverTime() + "过期");
        } else {
            String priceString = gift.getPrice() + "";
            ViewUtils.setVisible(vipCardView, gift.getType() == 1);
            // The card purchase button appears only for free gifts whose flag is not expired.
            ViewUtils.setVisible(vipCardButton, gift.getType() == 1 && !expired);

            if (gift.getType() == 1) {
                // For free gifts this line shows appFreeGiftTotal, the daily free send count from
                // app_free_gift_total.
                ViewUtils.setText(totalPrice, "每日可免费赠送" + appFreeGiftTotal + "次");
                priceString = "免费";
            } else if (gift.getType() == 2) {
                priceString = priceString + "星星";
                ViewUtils.setText(totalPrice, priceString);
            } else if (gift.getType() == 3) {
                priceString = priceString + "闪币";
                ViewUtils.setText(totalPrice, priceString);
            }
            // For a star gift priced 10, both the unit and total labels first read 10 followed by
            // the star unit; free gifts show the free label as their unit price.
            ViewUtils.setText(unitPrice, priceString);
        }

        // With a null account the balance fields keep their layout text, and the send button's
        // shortage checks are skipped.
        if (account != null) {
            ViewUtils.setText(coin, account.getPaymentAvailable() + "");
            ViewUtils.setText(star, account.getGameCoinAvailable() + "");
        }
        count.setMinCount(1);
        // Recomputes the labels on each count change. For a star gift priced 10 at count 3, the
        // total reads 30 stars; with a guard value of 5 the guard reads +15. Free shop gifts keep
        // their daily-count text.
        count.setOnCountListener(new CountView.CountListener() {
            @Override
            public void onCountChanged(int currentCount) {
                if (vipCard) {
                    ViewUtils.setText(totalPrice, gift.getName() + "x" + currentCount);
                    ViewUtils.setText(guard, "+" + gift.getGuardValue() * currentCount);
                } else {
                    if (gift.getType() == 2 || gift.getType() == 3) {
                        if (gift.getType() == 2) {
                            ViewUtils.setText(totalPrice, (gift.getPrice() * currentCount) + "星星");
                        } else if (gift.getType() == 3) {
                            ViewUtils.setText(totalPrice, (gift.getPrice() * currentCount) + "闪币");
                        }
                    }
                    ViewUtils.setText(guard, "+" + gift.getGuardValue() * currentCount);
                }
            }

            @Override
            public void onLimitReached(boolean max) {
                if (max) {
                    if (!vipCard && gift.getType() == 1) {
                        if (expired) {
                            RoleGiftItemViewHolder.showFreeGiftDailyDialog(getContext(), vipFreeGiftTotal, appRemain);
                        } else {
                            showVipCardDialog(appFreeGiftTotal, appRemain);
                        }
                    } else {
                        ToastHelper.showMessage(vipCard ? "赠送数量不能大于背包礼物数哦~" : ResourceHelper.getStringOrEmpty(R.string.buy_count_error_max));
                    }
                } else {
                    ToastHelper.showMessage("赠送数量不能小于1哦~");
                }
            }
        });

        // Free shop gifts are capped at appRemain and backpack gifts at their owned amount; no
        // maximum is set here for star or coin shop gifts.
        if (!vipCard && gift.getType() == 1) {
            count.setMaxCount(appRemain);
        } else if (vipCard) {
            count.setMaxCount(gift.getGiftAmount());
        }

        ClickUtils.debounceClick(v -> {
            // Repeats the backpack cap at send time and stops before the send event is tracked.
            if (vipCard && count.getCount() > gift.getGiftAmount()) {
                ToastHelper.showMessage("赠送数量不能大于背包礼物数哦~");
                return;
            }

            // Star gifts compare gameCoinAvailable with price times count, and coin gifts compare
            // paymentAvailable. For example, price 10, count 3 and a balance of 25 open the
            // shortage dialog instead of sending.
            if (gift.getType() == 2
                    && account != null && account.getGameCoinAvailable()
                    < gift.getPrice() * count.getCount()) {
                showNoStarDialog();
            } else if (gift.getType() == 3
                    && account != null && account.getPaymentAvailable()
                    < gift.getPrice() * count.getCount()) {
                showNoCoinDialog();
            } else {
                // Hides the keyboard and shows the loading view before the request; both the price
                // and the guard are multiplied by the current count.
                KeyboardUtils.hideKeyboardAndClearFocus(contentView);
                showSendLoading(true);
                getPresenter().sendGift(gift.getPrice() * count.getCount(), gift.getId(), count.getCount(),
                        comment.getText().toString(), gift.getGuardValue() * count.getCount());
            }
            // Tracked on every click that passes the backpack check, including clicks that end in
            // a shortage dialog.
            Analytics.trackEvent("action_roleguard_gift_sentout");
        }, send);

        ViewUtils.setOnClick(vipCardButton, v -> getPresenter().openVip());

        // The popup is screen-wide and full-height. Being focusable and outside-touchable with a
        // background set, it closes on a touch outside its content.
        popupWindow = new PopupWindow(contentView, DimenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On any dismissal, restores full window alpha, logs the close if the popup still counts
        // as opened, and hides the list's keyboard after a 500 ms delay.
        popupWindow.setOnDismissListener(() -> {
            DimenUtils.setWindowAlpha(ActivityStack.getInstance().getTopPassiveActivity(), 1.0f);
            if (dialogOpened) {
                Analytics.trackEvent("action_roleguard_gift_close");
            }
            recyclerView.postDelayed(() -> {
                KeyboardUtils.hideKeyboardAndClearFocus(recyclerView);
            }, 500);

        });
        // The top activity is dimmed to half before showing; the dismiss listener restores it.
        DimenUtils.setWindowAlpha(ActivityStack.getInstance().getTopPassiveActivity(), 0.5f);
        // Anchored to the list view at bottom-end, shifted by the screen's end margin.
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM | Gravity.END, DimenUtils.getMarginEnd(getContext()), 0);
    }

    @Override
    public void dismissGiftDialog() {
        dialogOpened = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showSendLoading(boolean show) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // The loading view is looked up in the popup's content on each call; nothing happens
            // when no popup is showing.
            ViewUtils.setVisible(popupWindow.getContentView().findViewById(R.id.send_loading), show);
        }
    }

    @Override
    public void showSendResult(RoleGiftData data, String giftName, int guard, int starGiftTotal, int appFreeGiftTotal, int vipFreeGiftTotal) {
        // Cleared first so that the dismissal on success is not logged as a user close.
        dialogOpened = false;
        int status = data.getStatus();

        if (status == 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }


            RoleGiftItemViewHolder.showGuardSuccess(giftName, guard, data.getExpPromote(), recyclerView);
            // After success, the host is reloaded only when it is a RoleGuardPresenter; the cast
            // expects this holder's presenter to be a HorRoleGiftItemPresenter.
            if (((HorRoleGiftItemPresenter)getPresenter()).getHost() != null && ((HorRoleGiftItemPresenter)getPresenter()).getHost() instanceof RoleGuardPresenter) {
                ((RoleGuardPresenter)((HorRoleGiftItemPresenter)getPresenter()).getHost()).reload();
            }
        } else if (status == -1) {
            // For status -1, the dialog is chosen from the reply's card-vip flag rather than the
            // model's expired flag.
            if (data.isCardVip()) {
                RoleGiftItemViewHolder.showFreeGiftDailyDialog(getContext(), vipFreeGiftTotal, 0);
            } else {
                showVipCardDialog(appFreeGiftTotal, 0);
            }
        } else if (status == -2) {
            // For status -2, the reply's own star remain count is passed to the limit dialog.
            RoleGiftItemViewHolder.showDailyGiftLimitDialog(getContext(), starGiftTotal, data.getStarGiftRemain());
        } else if (status == -3) {
            showNoStarDialog();
        } else if (status == -4) {
            showNoCoinDialog();
        }
    }

    @Override
    public void showGiftList(boolean inBackpack, List<RoleGift> gifts) {
        // Turns off touch interception and nested scrolling, then sets a fresh adapter on every
        // call; the adapter receives the presenter cast to its concrete class.
        recyclerView.setOnInterceptTouch(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new HorRoleGiftItemItemAdapter(inBackpack, gifts, (HorRoleGiftItemPresenter) getPresenter()));
    }

    /**
     * Shows the star shortage tip; its callback's onDialogShown hook calls the presenter's
     * openStarGuide.
     */
    private void showNoStarDialog() {
        DialogHelper.getInstance().createTipDialogWithExtra(getContext(), "",
                "当前星星不足，\n快去获取更多星星吧~",
                ResourceHelper.getStringOrEmpty(R.string.i_know),
                "", "如何获取星星 >", new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        getPresenter().openStarGuide();
                    }
                }, null, null);
    }

    /**
     * Shows the coin shortage tip; its callback's onDialogShown hook calls the presenter's
     * recharge.
     */
    private void showNoCoinDialog() {
        DialogHelper.getInstance().createTipDialog(getContext(), "",
                "闪币不足，是否前往充值？",
                ResourceHelper.getStringOrEmpty(R.string.go_recharge),
                ResourceHelper.getStringOrEmpty(R.string.cancel), new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        getPresenter().recharge();
                    }
                }, null);
    }

    /**
     * A positive appRemain selects the remaining-count text, and zero or less selects the used-up
     * text. showGiftDialog and showSendResult pass 0, while the count limit listener passes the
     * real appRemain; for example, 2 shows the text saying two more can be sent today.
     */
    private void showVipCardDialog(int appFreeGiftTotal, int appRemain) {
        String content = "今日已免费赠送" + appFreeGiftTotal + "次，开通闪卡每日可多赠送一次";
        String rightContent = "今日还能赠送免费礼物" + appRemain + "个，开通闪卡每日可多赠送一个";
        DialogHelper.getInstance().createTipDialog(getContext(), "",
                appRemain > 0 ? rightContent : content,
                ResourceHelper.getStringOrEmpty(R.string.bug_vip_card),
                ResourceHelper.getStringOrEmpty(R.string.cancel), new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        getPresenter().openVip();
                    }
                }, null);
    }

}
