/*
 * Bottom sheet for voting, with a count picker and a choice of paying in coins or stars. initView
 * binds the views and initData wires the listeners. Every count change and payment switch goes to
 * the presenter, which recomputes balances and price and calls back into the show methods to pick
 * the visible bottom button. The send tap is throttled and hides the keyboard, and layout and
 * touch listeners move focus back to the dialog when the keyboard goes away.
 */
package com.belvivia.shanyi.feature.pay.vote;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.CountView;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class VoteDialogFragment extends PassiveDialogFragment<VoteDialogContract.Presenter>
        implements VoteDialogContract.View2, View.OnClickListener {

    private TextView sendButton;
    private TextView rechargeButton;

    private TextView voteCount;
    private TextView canGetWhat;

    private TextView allCoin;
    private TextView allStar;

    private CountView buyCount;

    private ImageView selectedSIcon;
    private ImageView selectedStarIcon;

    private RelativeLayout sSelectedLayout;
    private RelativeLayout starSelectedLayout;

    private LinearLayout voteDialogLayout;

    private TextView cardMessage;
    private TextView messageAction;
    private RelativeLayout vipCardLayout;

    /**
     * Screen Y of the vote count text at the previous layout pass; 0 means none has been recorded
     * yet.
     */
    private int lastY;

    /**
     * setSizeDp receives -1 for both sizes; the actual window size is set in onResume.
     */
    public VoteDialogFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_vote_dialog);
        getAppConfig().setSizeDp(-1, -1);
    }

    @Override
    public void initData(Bundle args) {
        super.initData(args);
        // Coins start selected, matching the model's default of star false.
        sSelectedLayout.setSelected(true);
        starSelectedLayout.setSelected(false);

        sendButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        // The picker's floor is set to 1, matching the model's initial count of 1.
        buyCount.setMinCount(1);
        buyCount.setOnCountListener(new CountView.CountListener() {
            @Override
            public void onCountChanged(int i) {
                // Each change updates the model and redraws price, balances and button.
                getPresenter().setVoteCount(i);
            }

            @Override
            public void onLimitReached(boolean overtop) {
                // Only the lower limit shows a toast, throttled by ToastHelper; reaching the upper
                // limit is silent.
                if (!overtop) {
                    ToastHelper.showStringResThrottled(R.string.vote_too_low);
                }
            }
        });
        sSelectedLayout.setOnClickListener(this);
        starSelectedLayout.setOnClickListener(this);
        ViewUtils.setOnClickListener(vipCardLayout, this);
        // RxView.clicks sets its own click listener on sendButton, replacing the one set above, so
        // send taps arrive here. throttleFirst lets the first tap through and drops the others for
        // 2000 ms, so a double tap sends one vote.
        RxView.clicks(sendButton).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object obj) {
                getPresenter().vote();
                KeyboardUtils.hideKeyboardAndClearFocus(voteDialogLayout);
            }
        });
        voteDialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Making the layout focusable and giving it focus pulls focus off the input before
                // the keyboard is hidden.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                KeyboardUtils.hideKeyboardAndClearFocus(view);
                // Returning false leaves the event unconsumed, so normal touch handling continues.
                return false;
            }
        });
        // 软键盘收起（投票数输入框下移）时让弹窗重新获取焦点
        voteDialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int[] location = new int[2];
            voteCount.getLocationOnScreen(location);
            // When the count text drops more than 200 px between layouts, for example from Y 900
            // to 1150, the dialog layout takes focus again; the first pass only records Y.
            if (lastY != 0 && (location[1] - lastY > 200)) {
                voteDialogLayout.setFocusable(true);
                voteDialogLayout.setFocusableInTouchMode(true);
                voteDialogLayout.requestFocus();
            }
            lastY = location[1];
        });
    }

    /**
     * Each of these three methods leaves exactly one of the send and recharge buttons visible.
     */
    @Override
    public void showSendButton() {
        rechargeButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRechargeNotice() {
        sendButton.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.VISIBLE);
        // The recharge button doubles as the stars-short prompt below, with different text; the
        // presenter decides what its tap does.
        rechargeButton.setText(getString(R.string.s_not_recharge_s));
    }

    @Override
    public void showStarNotEnough() {
        sendButton.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.VISIBLE);
        rechargeButton.setText(getString(R.string.star_not_get_star));
    }

    @Override
    public void initView() {
        super.initView();
        sendButton = findView(R.id.send);
        rechargeButton = findView(R.id.recharge);
        voteCount = findView(R.id.vote_count);
        canGetWhat = findView(R.id.can_get_what);
        allCoin = findView(R.id.all_coin);
        allStar = findView(R.id.all_star);
        buyCount = findView(R.id.buy_count);
        selectedSIcon = findView(R.id.selected_s);
        selectedStarIcon = findView(R.id.selected_star);
        sSelectedLayout = findView(R.id.s_selected_rel);
        starSelectedLayout = findView(R.id.star_selected_rel);
        voteDialogLayout = findView(R.id.vote_dialog);
        cardMessage = findView(R.id.card_message);
        messageAction = findView(R.id.message_action);
        vipCardLayout = findView(R.id.vip_card_message);
    }

    @Override
    public void showCoinCounts(long coinCount, long starCount) {
        allCoin.setText(NumberUtils.formatCount(coinCount));
        allStar.setText(NumberUtils.formatCount(starCount));
    }


    @Override
    public void showVoteCost(int coins, boolean star) {
        String costMessage;
        if (star) {
            // In star mode both format arguments are coins * 100, so 3 votes show 300 twice; coin
            // mode passes the raw count and then count * 100.
            costMessage = getString(R.string.need_pay_stars, NumberUtils.formatCount(coins * 100), NumberUtils.formatCount(coins * 100));
        } else {
            costMessage = getString(R.string.need_pay_coins, coins, NumberUtils.formatCount(coins * 100));
        }
        canGetWhat.setText(costMessage);
        String msg = "我要投 " + coins + " 票";
        SpannableString msp = new SpannableString(msg);
        // For 5 votes the text has 7 characters; the span runs from index 3 to 6 and colors the
        // space, the digit and the space before the last character.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 3, msp.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        voteCount.setText(msp);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        KeyboardUtils.hideKeyboardAndClearFocus(voteDialogLayout);
        switch (v.getId()) {
            case R.id.recharge:
                getPresenter().recharge();
                break;
            case R.id.s_selected_rel:
                // Selection state and check icons switch here, then the presenter recomputes price
                // and button for the new currency.
                sSelectedLayout.setSelected(true);
                starSelectedLayout.setSelected(false);
                selectedSIcon.setVisibility(View.VISIBLE);
                selectedStarIcon.setVisibility(View.GONE);
                getPresenter().selectCoin();
                break;
            case R.id.star_selected_rel:
                sSelectedLayout.setSelected(false);
                starSelectedLayout.setSelected(true);
                selectedSIcon.setVisibility(View.GONE);
                selectedStarIcon.setVisibility(View.VISIBLE);
                getPresenter().selectStar();
                break;
            case R.id.vip_card_message:
                getPresenter().openVip();
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, used with a fullscreen no-title theme.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The window spans the full width at the bottom over a transparent background, with its
        // height taken from the content.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void showCardMessage(String desc, int status) {
        int action;
        // Status 1 shows the reward label; 0 and any other value show the open label.
        switch (status) {
            case 0:
                action = R.string.open_cross;
                break;
            case 1:
                action = R.string.get_reward;
                break;
            default:
                action = R.string.open_cross;
        }
        // An empty desc hides the banner.
        ViewUtils.setVisible(vipCardLayout, !StringUtils2.isEmpty(desc));
        ViewUtils.setTextResource(messageAction, action);
        ViewUtils.setText(cardMessage, desc);
    }
}
