/*
 * Shows a right-side voting panel where the user picks a vote count, chooses to pay with coins or
 * stars, and then sends the vote or goes to recharge. Taps, count changes and the currency choice
 * are forwarded to the presenter, and the View2 methods below show balances, cost text, the card
 * message and which of send or recharge is visible. initView looks up every view and initData
 * wires listeners onto them, so initData relies on initView having run first. onCreate computes
 * the panel width once and onResume applies it to the dialog window.
 */
package com.belvivia.shanyi.feature.pay.vote.lan;

import android.graphics.Color;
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

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.CountView;
import com.belvivia.shanyi.feature.pay.vote.VoteDialogContract;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class VoteDialogLanFragment extends PassiveDialogFragment<VoteDialogContract.Presenter> implements
        VoteDialogContract.View2, View.OnClickListener {

    private TextView send;
    private TextView recharge;
    private TextView voteCount;
    private TextView canGetWhat;
    private TextView allCoin;
    private TextView allStar;
    private CountView buyCount;
    private ImageView sSelectedIcon;
    private ImageView starSelectedIcon;
    private RelativeLayout sSelectedLayout;
    private RelativeLayout starSelectedLayout;
    private LinearLayout voteDialog;
    private TextView cardMessage;
    private RelativeLayout vipCardMessage;
    private TextView messageAction;

    /**
     * Screen y of the vote count label at the previous layout pass; 0 means nothing has been
     * recorded yet, which the layout listener treats as nothing to compare against.
     */
    private int lastLocationY;
    /**
     * Window width in pixels, four sevenths of the screen width, computed in onCreate and applied
     * in onResume.
     */
    private int dialogWidth;

    /**
     * Layout and full-size config are set at construction time; the window width is narrowed later
     * in onResume.
     */
    public VoteDialogLanFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_vote_dialog_lan);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Coin starts as the selected currency; onClick switches this selection together with the
        // check icons.
        sSelectedLayout.setSelected(true);
        starSelectedLayout.setSelected(false);
        send.setOnClickListener(this);
        recharge.setOnClickListener(this);
        // Counts below 1 are refused; hitting that lower limit shows a throttled toast, while
        // reaching the upper limit shows nothing.
        buyCount.setMinCount(1);
        buyCount.setOnCountListener(new CountView.CountListener() {
            @Override
            public void onLimitReached(boolean isMax) {
                if (!isMax) {
                    ToastHelper.showStringResThrottled(R.string.vote_too_low);
                }
            }

            @Override
            public void onCountChanged(int count) {
                // Each count change is pushed to the presenter right away; vote takes no
                // arguments, so no count is read back from the view when sending.
                getPresenter().setVoteCount(count);
            }
        });

        sSelectedLayout.setOnClickListener(this);
        starSelectedLayout.setOnClickListener(this);

        ViewUtils.setOnClickListener(vipCardMessage, this);

        // RxView.clicks installs its own click listener on send, so taps reach vote through this
        // stream; throttleFirst lets the first tap in each 2000 ms window through and drops the
        // rest, e.g. taps at 0, 500 and 2100 ms send two votes.
        RxView.clicks(send).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe(
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getPresenter().vote();
                        KeyboardUtils.hideKeyboardFrom(voteDialog);
                    }
                });

        // Touching the panel moves focus to it and hides the keyboard; returning false leaves the
        // touch unconsumed so normal handling continues.
        voteDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                KeyboardUtils.hideKeyboardFrom(v);
                return false;
            }
        });

        // Runs after every layout pass and compares where the vote count label sits on screen now
        // with where it sat on the previous pass.
        voteDialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                voteCount.getLocationOnScreen(location);
                // Focus moves to the panel only when a previous position exists and the label
                // moved down by more than 200 pixels, e.g. from 500 to 760; an upward move or a
                // smaller shift only records the new position.
                if (lastLocationY != 0 && (location[1] - lastLocationY) > 200) {
                    voteDialog.setFocusable(true);
                    voteDialog.setFocusableInTouchMode(true);
                    voteDialog.requestFocus();
                }
                lastLocationY = location[1];
            }
        });
    }

    /**
     * These three methods always leave exactly one of send and recharge visible; the two recharge
     * variants differ only in the text shown.
     */
    @Override
    public void showSendButton() {
        recharge.setVisibility(View.GONE);
        send.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRechargeNotice() {
        send.setVisibility(View.GONE);
        recharge.setVisibility(View.VISIBLE);
        recharge.setText(getString(R.string.s_not_recharge_s));
    }

    @Override
    public void showStarNotEnough() {
        send.setVisibility(View.GONE);
        recharge.setVisibility(View.VISIBLE);
        recharge.setText(getString(R.string.star_not_get_star));
    }

    @Override
    public void initView() {
        super.initView();
        send = (TextView) findView(R.id.send);
        recharge = findView(R.id.recharge);
        voteCount = findView(R.id.vote_count);
        canGetWhat = findView(R.id.can_get_what);
        allCoin = (TextView) findView(R.id.all_coin);
        allStar = findView(R.id.all_star);
        buyCount = findView(R.id.buy_count);
        sSelectedIcon = findView(R.id.selected_s);
        starSelectedIcon = findView(R.id.selected_star);
        sSelectedLayout = findView(R.id.s_selected_rel);
        starSelectedLayout = findView(R.id.star_selected_rel);
        voteDialog = findView(R.id.vote_dialog);
        cardMessage = findView(R.id.card_message);
        messageAction = findView(R.id.message_action);
        vipCardMessage = findView(R.id.vip_card_message);
    }

    @Override
    public void showCoinCounts(long allCoin, long allStar) {
        // this. is needed because the parameters shadow the allCoin and allStar fields.
        this.allCoin.setText(NumberUtils.formatCount(allCoin));
        this.allStar.setText(NumberUtils.formatCount(allStar));
    }

    @Override
    public void showVoteCost(int count, boolean isStar) {
        // Both payment kinds price a vote at 100 units: for count 3 the star text gets 300 twice,
        // and the coin text gets 3 and 300.
        String tip = isStar ? getString(R.string.need_pay_stars, NumberUtils.formatCount((long) (count * 100)),
                NumberUtils.formatCount((long) (count * 100)))
                : getString(R.string.need_pay_coins, count, NumberUtils.formatCount(count * 100));
        canGetWhat.setText(tip);

        String content = "我要投 " + count + " 票";
        SpannableString spanText = new SpannableString(content);
        // The blue span starts at index 3, the space after the fixed three-character prefix, and
        // ends before the last character, so for count 5 the seven-character text colors indices 3
        // to 5: the number with a space on each side.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 3, spanText.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        voteCount.setText(spanText);
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden first on every click, whichever view was tapped.
        KeyboardUtils.hideKeyboardFrom(voteDialog);
        switch (v.getId()) {
            case R.id.recharge: {
                getPresenter().recharge();
                break;
            }
            // The two currency rows act as a toggle: selecting one deselects the other, swaps the
            // check icons and then tells the presenter which currency to use.
            case R.id.s_selected_rel: {
                sSelectedLayout.setSelected(true);
                starSelectedLayout.setSelected(false);
                sSelectedIcon.setVisibility(View.VISIBLE);
                starSelectedIcon.setVisibility(View.GONE);
                getPresenter().selectCoin();
                break;
            }
            case R.id.star_selected_rel: {
                sSelectedLayout.setSelected(false);
                starSelectedLayout.setSelected(true);
                sSelectedIcon.setVisibility(View.GONE);
                starSelectedIcon.setVisibility(View.VISIBLE);
                getPresenter().selectStar();
                break;
            }
            case R.id.vip_card_message: {
                getPresenter().openVip();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, no-title theme for the dialog; the visible size is cut down afterwards in
        // onResume.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Integer division happens before the multiplication: a 1920-pixel-wide screen gives 1920
        // / 7 = 274, times 4 = 1096.
        dialogWidth = DimenUtils.getScreenWidth() / 7 * 4;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the window is pinned to the right edge, spans the full height, is
        // dialogWidth wide and gets a transparent background so only the panel layout shows.
        Window window = getDialog().getWindow();
        // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen's decorated area.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.RIGHT);
        // Width is written through both setLayout and the attributes; either way it ends up as
        // dialogWidth.
        wl.width = dialogWidth;
        window.setAttributes(wl);
    }

    @Override
    public void dismissDialog() {
        // dismissAllowingStateLoss lets the dialog close even after state has been saved, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showCardMessage(String messageText, int messageCode) {
        // Message code 1 picks the get_reward action label; any other code picks open_cross.
        int actionRes = messageCode == 1 ? R.string.get_reward : R.string.open_cross;
        // The card row is hidden when the message text is empty, though its action label and text
        // are still updated.
        ViewUtils.setVisible(vipCardMessage, !StringUtils2.isEmpty(messageText));
        ViewUtils.setTextRes(messageAction, actionRes);
        ViewUtils.setText(cardMessage, messageText);
    }

}
