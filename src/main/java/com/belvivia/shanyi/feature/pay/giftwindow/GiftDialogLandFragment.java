/*
 * Shows a full-screen landscape gift dialog and forwards every user action to its presenter.
 * initView finds the views and sizes the gift panel and spacer from the screen width. initData
 * then attaches click, count, touch and layout listeners, so it relies on those views already
 * being set. Render calls from the presenter fill in totals, price text, ranks, contribution hint,
 * cover and VIP card. Tab selection and the giftLimited flag change how price text and count-limit
 * toasts read. A visible flag set before showing keeps the dialog layout hidden until half a
 * second after onResume.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.CountView;
import com.belvivia.shanyi.feature.pay.giftwindow.gift.GiftLandscapeAdapter;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.RichTextUtils;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class GiftDialogLandFragment extends CollectionDialogFragment<GiftDialogLanContract.Presenter>
        implements GiftDialogLanContract.LanView, View.OnClickListener {

    private RecyclerView collectionList;
    private RelativeLayout giftDialogLayout;
    private TextView giftsTab, giftsPackageTab, allCoinText, allStarText;
    private View giftOtherView;
    private RelativeLayout vipCardLayout;
    /**
     * Screen y of the gifts tab at the previous global layout; 0 until the first layout pass.
     */
    private int lastScreenY;
    private TextView sendButton, contributionDescText, rechargeText, backpackInstructionText, giftNameText, weekContributionText,
            lastWeekRankText, thisWeekRankText, canGetWhatText, cardMessageText, messageActionText;
    private LinearLayout giftEmptyLayout;
    private RelativeLayout giftSelectLayout;
    private CountView countView;
    /**
     * giftLimited is set through setStarMode (true on the backpack tab) and picks the backpack
     * wording for limit toasts. visible defaults to true and is read by initView and onResume.
     */
    private boolean giftLimited, visible;
    private RatioShapeImageView workCoverImage;
    private ImageView eggshellImage;
    private RelativeLayout workInfoLayout;
    private AnimationDrawable eggAnimation;
    /**
     * Holds the egg timer subscription so that timer can dispose itself when it ends.
     */
    private Disposable disposable;
    /**
     * Egg animation length in milliseconds, used as the timer delay in playEggShellAnimation.
     */
    private int eggAnimDuration;

    public GiftDialogLandFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_gift_dialog_lan);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout manager is set up before the adapter type is registered.
        initLayoutManager();
        // 礼物列表
        addCollectionType(GiftLandscapeAdapter.class);
        eggAnimDuration = 1500;
        visible = true;
    }

    private void resetFocus() {
        // Hides the soft keyboard for the dialog's root layout; called on every click and touch.
        KeyboardUtils.hideKeyboardFrom(giftDialogLayout);
    }

    @Override
    public void showLastWeekRank(int rank) {
        String content = "上周排名: ";
        // Ranks below 1 show a not-ranked label instead of the number; ranks of 1 and up are
        // appended as-is.
        if (rank < 1) {
            content += "未上榜";
        } else {
            content += rank;
        }
        ViewUtils.setText(lastWeekRankText, content);
    }

    @Override
    public void closeAndSend(boolean isSend, String message) {
        // "loss" dismisses with dismissAllowingStateLoss, which bypasses the dismiss override
        // below, so no close analytics event is sent on that path.
        if ("loss".equals(message)) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
        // The presenter is told about the dismissal before the send, so its release logic runs
        // before onSendGift marks it as paying.
        getPresenter().onDismissed();
        if (isSend) {
            getPresenter().onSendGift(message);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        sendButton.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        backpackInstructionText.setOnClickListener(this);
        giftOtherView.setOnClickListener(this);
        giftsTab.setOnClickListener(this);
        giftsPackageTab.setOnClickListener(this);
        ViewUtils.setOnClickListener(vipCardLayout, this);
        // 初始化选择框
        countView.setMinCount(1);
        countView.setOnCountListener(new CountView.CountListener() {
            @Override
            public void onLimitReached(boolean max) {
                // max is true at the upper limit and false at the lower one. giftLimited switches
                // each toast to the backpack wording.
                if (max) {
                    if (giftLimited) {
                        ToastHelper.showStringResThrottled(R.string.gift_not_enough);
                    } else {
                        ToastHelper.showStringResThrottled(R.string.buy_count_error_max);
                    }
                } else {
                    if (giftLimited) {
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
        // The gifts tab starts selected, so showPrice appends contribution until the backpack tab
        // is chosen.
        giftsTab.setSelected(true);
        // 防抖处理，设定为 2 秒
        RxView
                .clicks(sendButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getPresenter().onGiftSent();
                        resetFocus();
                        Analytics.trackEvent("action_gift_sentout");
                    }
                });
        giftDialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the root layout takes focus and hides the keyboard. Returning false
                // leaves the touch unconsumed.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                resetFocus();
                return false;
            }
        });
        giftDialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // getLocationOnScreen fills index 0 with x and index 1 with y.
                int y[] = new int[2];
                giftsTab.getLocationOnScreen(y);
                // The first layout only records y. After that, a downward jump of more than 200 px
                // pulls focus back to the root. For example, 300 → 700 is a jump of 400 and
                // refocuses, while 300 → 450 does not.
                if (lastScreenY != 0 && y[1] - lastScreenY > 200) {
                    // 恢复原始焦点
                    giftDialogLayout.setFocusable(true);
                    giftDialogLayout.setFocusableInTouchMode(true);
                    giftDialogLayout.requestFocus();
                }
                lastScreenY = y[1];
            }

        });
    }

    @Override
    public void showPrice(String giftName, long price, int count, boolean isStar, long contribution) {
        // An empty name leaves the previous name on screen.
        if (!RichTextUtils.isNullOrEmpty(giftName)) {
            giftNameText.setText(giftName);
        }
        String msg;
        // The cost line is price × count, formatted under the star or coin wording. For example,
        // price 20 × 5 gives 100.
        if (isStar) {
            msg = getString(R.string.need_pay_star, NumberUtils.format(price * count));
        } else {
            msg = getString(R.string.need_pay_coin, NumberUtils.format(price * count));
        }
        // 只显示周贡献值
        if (giftsPackageTab.isSelected()) {
            msg = getString(R.string.get_contribution, NumberUtils.format(contribution * count));
        } else {
            msg += "," + getString(R.string.get_contribution, NumberUtils.format(contribution * count));
        }
        canGetWhatText.setText(msg);
    }

    @Override
    public void showToast(int stringRes) {
        ToastHelper.showStringResThrottled(stringRes);
    }

    @Override
    public void showWorkRank(int rank) {
        if (rank < 1) {
            String content = "本周排名: ";
            content += "未上榜";
            ViewUtils.setText(thisWeekRankText, content);
        } else {
            ViewUtils.setText(thisWeekRankText, "本周排名: " + rank);
        }
    }

    @Override
    public void showCoinNotEnough() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.coin_not_enough_tip)
                .setPositiveButton(R.string.go_recharge,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The positive button asks the presenter to recharge, which closes
                                // this dialog and opens the recharge page; cancel only closes the
                                // alert.
                                getPresenter().onRecharge();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void setMaxCount(int maxCount) {
        countView.setMaxCount(maxCount);
    }

    @Override
    public void showStarNotEnough() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.star_not_enough_tip)
                .setPositiveButton(R.string.how_to_get_star,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The positive button opens the star description page through the
                                // presenter; the other button only closes the alert.
                                getPresenter().onHowToGetStar();
                            }
                        }).setNegativeButton(R.string.i_know, null).show();
    }

    @Override
    public void showEmptyState(boolean show) {
        // The empty layout and the gift list and selector are always toggled as opposites.
        if (show) {
            giftEmptyLayout.setVisibility(View.VISIBLE);
            giftSelectLayout.setVisibility(View.GONE);
            collectionList.setVisibility(View.GONE);
        } else {
            giftEmptyLayout.setVisibility(View.GONE);
            giftSelectLayout.setVisibility(View.VISIBLE);
            collectionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCount(int count) {
        countView.setCount(count);
    }

    @Override
    public void initView() {
        super.initView();
        collectionList = findView(R.id.collection);
        sendButton = findView(R.id.send);
        allCoinText = findView(R.id.all_coin);
        allStarText = findView(R.id.all_star);
        rechargeText = findView(R.id.recharge);
        giftNameText = findView(R.id.gift_name);
        countView = findView(R.id.buy_count);
        canGetWhatText = findView(R.id.can_get_what);
        backpackInstructionText = findView(R.id.backpack_instruction);
        giftsTab = findView(R.id.gifts);
        giftSelectLayout = findView(R.id.gift_select);
        giftsPackageTab = findView(R.id.gifts_package);
        giftEmptyLayout = findView(R.id.gift_empty);
        eggshellImage = findView(R.id.eggshell);
        workCoverImage = findView(R.id.work_cover);
        thisWeekRankText = findView(R.id.this_week_rank);
        lastWeekRankText = findView(R.id.last_week_rank);
        contributionDescText = findView(R.id.contribution_desc);
        weekContributionText = findView(R.id.week_contribution);
        LinearLayout layout = findView(R.id.gift_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The gift panel is 5/9 of the screen width, using integer division. For example, 1920
        // gives 1066.
        layoutParams.width = DimenUtils.getScreenWidth() * 5 / 9;
        layout.setLayoutParams(layoutParams);
        // 调整中间 childview 间距
        giftOtherView = findView(R.id.gift_other);
        RelativeLayout.LayoutParams giftOtherParams = (RelativeLayout.LayoutParams) giftOtherView.getLayoutParams();
        // The spacer takes the leftover width after 175 dp and the gift panel. For example, at 3
        // px per dp: 1920 − 525 − 1066 = 329 px.
        giftOtherParams.width = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(175) - layoutParams.width;
        giftOtherView.setLayoutParams(giftOtherParams);
        giftDialogLayout = findView(R.id.gift_dialog);
        // When visible was set false before the view was built, the layout stays gone until the
        // onResume timer shows it.
        if (!visible) {
            giftDialogLayout.setVisibility(View.GONE);
        }
        workInfoLayout = findView(R.id.work_info);
        cardMessageText = findView(R.id.card_message);
        messageActionText = findView(R.id.message_action);
        vipCardLayout = findView(R.id.vip_card_message);
    }

    @Override
    public void showCover(String coverUrl) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.color.placeholder)
                .error(R.mipmap.app_img_fail_96);
        GlideImageLoader.loadWithOptions(workCoverImage, coverUrl, options);
    }

    @Override
    public void dismiss() {
        // Plain dismissals, including tapping the outside area, also record the close event.
        super.dismiss();
        Analytics.trackEvent("action_gift_close");
    }

    @Override
    public void showTotals(long coinTotal, long starTotal) {
        allCoinText.setText(NumberUtils.format(coinTotal));
        allStarText.setText(NumberUtils.format(starTotal));
    }

    @Override
    public void setStarMode(boolean star) {
        giftLimited = star;
    }

    @Override
    public void showWeeklyContribution(long contribution) {
        String text = "周贡献值: " + NumberUtils.format(contribution);
        ViewUtils.setText(weekContributionText, text);
    }

    @Override
    public void showContributionHint(int rank, long theRank) {
        // theRank is the contribution gap shown in the hint. The default text asks to move up by
        // that gap; a rank below 1 uses the enter-list text; rank 1 uses a keep-first text without
        // the gap.
        String gap = NumberUtils.format(theRank);
        String desc = getString(R.string.need_contribution_up, gap);
        if (rank < 1) {
            desc = getString(R.string.need_contribution_into, gap);
        } else if (rank == 1) {
            desc = getString(R.string.send_keep_first);
        }
        SpannableString spannableString = new SpannableString(desc);
        // Outside rank 1, gap.length() characters from index 2 are colored. For example, a gap of
        // length 5 colors indexes 2 to 7, which matches the number only if the string resource
        // puts it there.
        if (rank != 1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff984d")), 2, gap.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The null check lets this run before initView has found the view.
        if (contributionDescText != null) {
            contributionDescText.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the action is dispatched.
        resetFocus();
        switch (v.getId()) {
            case R.id.recharge:
                getPresenter().onRecharge();
                Analytics.trackEvent("action_gift_recharge");
                break;
            case R.id.backpack_instruction:
                getPresenter().onBackpackInstruction();
                break;
            // The area outside the gift panel closes the dialog.
            case R.id.gift_other:
                dismiss();
                break;
            case R.id.gifts:
                // The tab's selected state is what showPrice reads, so it is updated before the
                // presenter redraws.
                giftsTab.setSelected(true);
                giftsPackageTab.setSelected(false);
                getPresenter().onShowGifts();
                break;
            case R.id.gifts_package:
                giftsTab.setSelected(false);
                giftsPackageTab.setSelected(true);
                getPresenter().onShowBackpack();
                break;
            case R.id.vip_card_message:
                getPresenter().onVipCardClick();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with a full-screen no-title theme.
        int style = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
        setStyle(0, style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is reconfigured on every resume: no layout limits, full screen, transparent
        // window and decor backgrounds, and match-parent size centered.
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A hidden layout is revealed after 500 ms on the main thread; the API-error callback also
        // reveals it.
        if (!visible) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onComplete() {
                            giftDialogLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected void onApiError(CodedException e) {
                            giftDialogLayout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public void playEggShellAnimation() {
        eggshellImage.setVisibility(View.VISIBLE);
        if (eggAnimation == null) {
            // The eggshell image's drawable must be an AnimationDrawable; it is cast once and then
            // reused.
            eggAnimation = (AnimationDrawable) eggshellImage.getDrawable();
        }
        eggAnimation.start();
        // After eggAnimDuration ms the animation stops, the subscription saved in onSubscribe is
        // disposed, and the image becomes INVISIBLE, so it keeps its layout space.
        Observable.timer(eggAnimDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        eggAnimation.stop();
                        disposable.dispose();
                        eggshellImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onComplete() {
                        eggAnimation.stop();
                        disposable.dispose();
                        eggshellImage.setVisibility(View.INVISIBLE);
                    }
                });

    }

    /**
     * Must be called before initView and onResume to take effect, since both read the flag.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void showVipCard(String message, int isVip) {
        // isVip 1 shows the reward action text; any other value shows the open action text.
        int resId = isVip == 1 ? R.string.get_reward : R.string.open_cross;
        // A blank message hides the VIP card and gives the work-info block one background;
        // otherwise the card shows and the other background is used.
        if (StringUtils2.isBlank(message)) {
            ViewUtils.setVisible(vipCardLayout, false);
            workInfoLayout.setBackgroundResource(R.drawable.app_shape_rect_white_left);
        } else {
            ViewUtils.setVisible(vipCardLayout, true);
            workInfoLayout.setBackgroundResource(R.drawable.app_shape_rect_white_left_bottom);
        }
        ViewUtils.setVisible(vipCardLayout, !StringUtils2.isBlank(message));
        ViewUtils.setTextRes(messageActionText, resId);
        ViewUtils.setText(cardMessageText, message);
    }

}
