/*
 * Backs the bottom-sheet gift dialog as the passive view of a presenter. It forwards taps, count
 * changes and throttled send clicks to that presenter, and the presenter pushes prices, totals,
 * ranks, cards and alerts back through the View2 methods. The tab selected state, set in onClick,
 * decides how showPrice builds its text. The starMode flag, set by the presenter, decides which
 * limit toast the count view shows. The visible flag must be set before the view is built, because
 * initView hides the container and onResume shows it again after a delay. The GiftManager loading
 * flag is raised in onResume and cleared in onDestroy.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BadgeView;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.CountView;
import com.belvivia.shanyi.feature.pay.giftwindow.gift.GiftAdapter;
import com.belvivia.shanyi.media.GlideImageLoader;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 礼物对话框
 *
 */
public class GiftDialogFragment extends CollectionDialogFragment<GiftDialogContract.Presenter>
        implements GiftDialogContract.View2, View.OnClickListener {

    private RecyclerView collectionView;

    private TextView priceText;
    private TextView rechargeText;
    private TextView giftNameText;
    private TextView sendText;
    private TextView allCoinText;
    private TextView allStarText;
    private TextView giftsTab;
    private TextView packageTab;


    private BadgeView giftTipBadge;
    /**
     * When false, initView hides the load container and each later onResume schedules a 500 ms
     * timer that shows it again. The flag is never reset here.
     */
    private boolean visible;

    private CountView countView;
    private LinearLayout emptyLayout;
    private RelativeLayout loadViewContainer2;



    private RatioShapeImageView workCoverImage;
    private TextView workRankValueText;
    private TextView lastWeekRankText;
    private TextView weekContributionText;
    private TextView contributionDescText;
    private TextView cardMessageText;
    private TextView messageActionText;

    private RelativeLayout giftSelectLayout;
    private RelativeLayout vipCardLayout;

    private ImageView eggshellImage;
    private AnimationDrawable eggshellAnimation;
    private LinearLayout eggshellLayout;
    /**
     * Milliseconds the eggshell animation plays before playEggShellAnimation stops and hides it.
     */
    private int autoCloseDelay;
    /**
     * 自动释放的控制
     **/
    private Disposable timerDisposable;
    /**
     * Set only by setStarMode. The count view's limit listener reads it to pick the star or coin
     * wording for its toasts.
     */
    private boolean starMode;
    /**
     * Screen y of the gifts tab at the last global layout. Zero means no layout has been recorded
     * yet, so the first pass is never compared.
     */
    private int lastScrollY;
    private TextView backpackInstructionText;

    /**
     * Layout, size, layout manager and adapter type are configured in the constructor, before any
     * view exists, so the base class can use them when it inflates. By default the dialog starts
     * visible and the animation runs for 1500 ms.
     */
    public GiftDialogFragment() {
        setRefreshing(false);
        getAppConfig().setLayoutId(R.layout.app_fragment_gift_dialog);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initLayoutManager();
        addCollectionType(GiftAdapter.class);
        autoCloseDelay = 1500;
        visible = true;
    }

    private void resetFocus() {
        // Both touch listeners and onClick call this, so any tap outside an input closes the soft
        // keyboard and drops focus.
        KeyboardUtils.hideKeyboardAndClearFocus(loadViewContainer2);
    }

    @Override
    public void showLastWeekRank(int value) {
        String hint = "上周排名: ";
        // Ranks below 1 mean unranked. For example, 0 shows "上周排名: 未上榜" and 5 shows "上周排名: 5".
        if (value < 1) {
            hint += "未上榜";
        } else {
            hint += value;
        }
        ViewUtils.setText(lastWeekRankText, hint);
    }

    @Override
    public void closeAndSend(boolean flag, String from) {
        // The "loss" path uses dismissAllowingStateLoss, so it does not go through the dismiss
        // override below and its close event.
        if ("loss".equals(from)) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
        // The presenter hears about the dismissal first and only then gets onSendGift, with the
        // same from value passed through unchanged.
        getPresenter().onDismissed();
        if (flag) {
            getPresenter().onSendGift(from);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(giftsTab, this);
        ViewUtils.setOnClickListener(packageTab, this);
        ViewUtils.setOnClickListener(sendText, this);
        ViewUtils.setOnClickListener(rechargeText, this);
        ViewUtils.setOnClickListener(eggshellLayout, this);
        ViewUtils.setOnClickListener(vipCardLayout, this);
        ViewUtils.setOnClickListener(backpackInstructionText, this);
        giftsTab.setSelected(true);
        // The count can't go below 1, so both price and contribution are always multiplied by at
        // least one.
        countView.setMinCount(1);
        countView.setOnCountListener(new CountView.CountListener() {

            @Override
            public void onLimitReached(boolean maxLimit) {
                // maxLimit tells the upper bound from the lower bound. starMode then picks the
                // star or purchase wording for each of them.
                if (maxLimit) {
                    if (starMode) {
                        ToastHelper.showStringResThrottled(R.string.gift_not_enough);
                    } else {
                        ToastHelper.showStringResThrottled(R.string.buy_count_error_max);
                    }
                } else {
                    if (starMode) {
                        ToastHelper.showStringResThrottled(R.string.gift_too_low);
                    } else {
                        ToastHelper.showStringResThrottled(R.string.buy_count_error);
                    }
                }
            }

            @Override
            public void onCountChanged(int count) {
                getPresenter().onCountChanged(count);
            }
        });

        // Only this view is null-checked here. It is assumed optional in the layout, unlike the
        // other views used in this method.
        if (workCoverImage != null) {
            workCoverImage.setType(1);
            workCoverImage.setRoundRadius(3);
        }

        // Sending goes only through this throttled stream. onClick has no case for the send id, so
        // extra taps within the window never reach onGiftSent.
        RxView.clicks(sendText).throttleFirst(2000, TimeUnit.MILLISECONDS)//设置时间间隔 每2000毫秒发一次请求
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getPresenter().onGiftSent();
                        resetFocus();
                        Analytics.trackEvent("action_gift_sentout");
                    }
                });

        // Returning true consumes every touch on the container. Tapping the background only moves
        // focus there and hides the keyboard.
        loadViewContainer2.setOnTouchListener((v, event) -> {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            resetFocus();
            return true;
        });

        // Returning false leaves the touch to the RecyclerView, so the list still scrolls and its
        // items still get clicks after focus is cleared.
        collectionView.setOnTouchListener((v, event) -> {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            resetFocus();
            return false;
        });

        // 礼物标签下移超过200像素时让容器重新获取焦点
        loadViewContainer2.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Runs on every global layout. For example, if the tab was at y 800 and is now at
            // 1100, the 300 px gap is over 200 and the container takes focus. A move up, or a move
            // of 200 px or less, changes nothing.
            int[] location = new int[2];
            giftsTab.getLocationOnScreen(location);
            if (lastScrollY != 0) {
                int scrollY = location[1];
                if (scrollY - lastScrollY > 200) {
                    loadViewContainer2.setFocusable(true);
                    loadViewContainer2.setFocusableInTouchMode(true);
                    loadViewContainer2.requestFocus();
                }
            }
            lastScrollY = location[1];
        });
    }

    @Override
    public void showPrice(String name, long price, int count, boolean isStar, long contribution) {
        if (!StringUtils2.isEmpty(name)) {
            giftNameText.setText(name);
        }
        // Totals come from multiplying unit values by count in long arithmetic. For example, price
        // 10, count 3 and contribution 2 give a cost of 30 and a contribution of 6.
        String priceStr = isStar ? getString(R.string.need_pay_star, NumberUtils.format(price * count))
                : getString(R.string.need_pay_coin, NumberUtils.format(price * count));
        // The backpack tab's selected state, set in onClick, drops the price part. With the gifts
        // tab selected, the text is the price and the contribution joined by a comma.
        String text = packageTab.isSelected() ? getString(R.string.get_contribution, NumberUtils.format(contribution * count))
                : priceStr + "," + getString(R.string.get_contribution, NumberUtils.format(contribution * count));
        priceText.setText(text);
    }

    @Override
    public void showToast(int messageId) {
        ToastHelper.showStringResThrottled(messageId);
    }

    @Override
    public void showWorkRank(int rank) {
        // Ranks below 1 show "无". Any other value is shown as its number.
        if (rank < 1) {
            ViewUtils.setText(workRankValueText, "无");
        } else {
            ViewUtils.setText(workRankValueText, rank + "");
        }
    }

    @Override
    public void showCoinNotEnough() {
        // The confirm button sends the user to the presenter's recharge flow. The cancel button
        // has no listener and only closes the alert.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.coin_not_enough_tip)
                .setPositiveButton(R.string.go_recharge,
                        (dialog, which) -> getPresenter().onRecharge())
                .setNegativeButton(R.string.cancel, null).show();
    }


    @Override
    public void setMaxCount(int count) {
        countView.setMaxCount(count);
    }

    @Override
    public void showStarNotEnough() {
        // Same pattern as the coin alert, but the confirm button opens the presenter's
        // how-to-get-stars flow.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.star_not_enough_tip)
                .setPositiveButton(R.string.how_to_get_star,
                        (dialog, which) -> getPresenter().onHowToGetStar())
                .setNegativeButton(R.string.i_know, null).show();
    }

    @Override
    public void showEmptyState(boolean boo) {
        // The empty layout and the selection area with its list are always shown opposite to each
        // other, so only one of them is visible at a time.
        if (boo) {
            emptyLayout.setVisibility(View.VISIBLE);
            giftSelectLayout.setVisibility(View.GONE);
            collectionView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            giftSelectLayout.setVisibility(View.VISIBLE);
            collectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCount(int count) {
        countView.setCount(count);
    }

    @Override
    public void initView() {
        super.initView();
        collectionView = findView(R.id.collection);
        sendText = findView(R.id.send);
        allStarText = findView(R.id.all_star);
        allCoinText = findView(R.id.all_coin);
        rechargeText = findView(R.id.recharge);
        giftNameText = findView(R.id.gift_name);
        countView = findView(R.id.buy_count);
        giftsTab = findView(R.id.gifts);
        giftSelectLayout = findView(R.id.gift_select);
        packageTab = findView(R.id.gifts_package);
        giftTipBadge = findView(R.id.gift_tip);
        eggshellImage = findView(R.id.eggshell);
        eggshellLayout = findView(R.id.eggshell_lin);
        priceText = findView(R.id.can_get_what);
        emptyLayout = findView(R.id.gift_empty);
        backpackInstructionText = findView(R.id.backpack_instruction);

        loadViewContainer2 = findView(R.id.load_view_container);
        // Hides the whole container when setVisible(false) was called before the view was built.
        // onResume shows it again later.
        if (!visible) {
            loadViewContainer2.setVisibility(View.GONE);
        }
        workCoverImage = findView(R.id.work_cover);
        workRankValueText = findView(R.id.work_rank_value);
        lastWeekRankText = findView(R.id.last_week_rank);
        contributionDescText = findView(R.id.contribution_desc);
        weekContributionText = findView(R.id.week_contribution);

        cardMessageText = findView(R.id.card_message);
        messageActionText = findView(R.id.message_action);
        vipCardLayout = findView(R.id.vip_card_message);

    }

    @Override
    public void showBadge(boolean flag) {
        ViewUtils.setVisible(giftTipBadge, flag);
    }

    @Override
    public void showCover(String cover) {
        // A placeholder colour is shown while the cover loads, and a fallback image if it fails.
        // fitCenter keeps the whole cover inside the view.
        GlideImageLoader.loadWithOptions(workCoverImage, cover,
                new RequestOptions()
                        .fitCenter()
                        .placeholder(R.color.placeholder)
                        .error(R.mipmap.app_img_fail_96));
    }

    @Override
    public void dismiss() {
        // The close event is tracked only after the base dismiss has run. Closing by tapping the
        // eggshell also passes through here.
        super.dismiss();
        Analytics.trackEvent("action_gift_close");
    }

    @Override
    public void showTotals(long coin, long star) {
        allCoinText.setText(NumberUtils.format(coin));
        allStarText.setText(NumberUtils.format(star));
    }

    @Override
    public void setStarMode(boolean starMode) {
        this.starMode = starMode;
    }

    @Override
    public void showWeeklyContribution(long value) {
        String text = "周贡献值: ";
        text += NumberUtils.format(value);
        ViewUtils.setText(weekContributionText, text);
    }

    @Override
    public void showContributionHint(int topWorkRank, long coinInTopThree) {
        String coin = NumberUtils.format(coinInTopThree);
        String text = getString(R.string.need_contribution_up, coin);
        // Below rank 1 the text asks for enough to enter the board, and at rank 1 it asks to keep
        // first place without a coin amount. Every other rank uses the move-up text built above.
        if (topWorkRank < 1) {
            text = getString(R.string.need_contribution_into, coin);
        } else if (topWorkRank == 1) {
            text = getString(R.string.send_keep_first);
        }

        SpannableString spannableString = new SpannableString(text);
        if (topWorkRank != 1) {
            // Colours the formatted coin, assuming it starts at character 2 of the text. For
            // example, a five-character coin string is coloured from index 2 to 7. Rank 1 is
            // skipped because its text has no coin in it.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff984d")), 2, coin.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (contributionDescText != null) {
            contributionDescText.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        // Focus and keyboard are cleared before each click is handled.
        resetFocus();
        switch (v.getId()) {
            // The two tabs are kept mutually exclusive, because showPrice reads the backpack tab's
            // selected state to choose its text.
            case R.id.gifts:
                giftsTab.setSelected(true);
                packageTab.setSelected(false);
                getPresenter().onShowGifts();
                Analytics.trackEventWithValue("action_gift_tab", "type", "礼物");
                break;
            case R.id.gifts_package:
                giftsTab.setSelected(false);
                packageTab.setSelected(true);
                getPresenter().onShowBackpack();
                Analytics.trackEventWithValue("action_gift_tab", "type", "背包");
                break;
            case R.id.recharge:
                getPresenter().onRecharge();
                Analytics.trackEvent("action_gift_recharge");
                break;
            case R.id.backpack_instruction:
                getPresenter().onBackpackInstruction();
                break;
            case R.id.eggshell_lin:
                dismiss();
                break;
            case R.id.vip_card_message:
                getPresenter().onVipCardClick();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the base class creates the dialog, so that it picks up
        // the full-screen, no-title theme.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the loading flag that onResume raised, so the shared manager sees the dialog as
        // gone once it is destroyed.
        GiftManager.getInstance().setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It assumes the dialog and its window already exist.
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 布局不受屏幕限制
        // The transparent window background lets only the layout's own drawing show, with the
        // content pinned to the bottom at full width and wrapped height.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置窗口背景
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);// 设置窗口大小
        // 设置显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        if(!visible){
            // After 500 ms on the main thread, the container is shown again both on completion and
            // on an error. The container never stays hidden because of a failed timer.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        protected void onApiError(CodedException exception) {
                            loadViewContainer2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {
                            loadViewContainer2.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // Raised on each resume and cleared only in onDestroy.
        GiftManager.getInstance().setLoading(true);
    }

    @Override
    public void playEggShellAnimation() {
        eggshellImage.setVisibility(View.VISIBLE);
        // The drawable is read and cast once, then reused. The image's drawable must be an
        // AnimationDrawable or the cast throws.
        if (eggshellAnimation == null) {
            eggshellAnimation = (AnimationDrawable) eggshellImage.getDrawable();
        }
        eggshellAnimation.start();
        // timerDisposable is assigned only in onSubscribe, and both onError and onComplete call
        // dispose() on it, so they depend on onSubscribe having run first. Both paths stop the animation and hide the image.
        Observable.timer(autoCloseDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error and completion paths do the same cleanup, so the animation
                        // stops and the image is hidden whichever way the timer ends.
                        eggshellAnimation.stop();
                        timerDisposable.dispose();
                        eggshellImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        eggshellAnimation.stop();
                        timerDisposable.dispose();
                        eggshellImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    public void setVisible(boolean visible) {
        // Only takes effect if it is called before initView and onResume run.
        this.visible = visible;
    }

    @Override
    public void showVipCard(String message, int type) {
        int actionText;
        // Type 1 shows the claim-reward action, and any other value falls back to the open-card
        // action.
        if (type == 1) {
            actionText = R.string.get_reward;
        } else {
            actionText = R.string.open_cross;
        }

        // An empty message hides the card, but its texts are still updated.
        ViewUtils.setVisible(vipCardLayout, !StringUtils2.isEmpty(message));
        ViewUtils.setTextRes(messageActionText, actionText);
        ViewUtils.setText(cardMessageText, message);
    }
}
