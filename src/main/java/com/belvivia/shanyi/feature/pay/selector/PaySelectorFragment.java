/*
 * Renders the pay-choice dialog as a passive view and leaves every decision about what to show to
 * its presenter. Two pages share the dialog. The pay page has a colored price title, a balance
 * tip, a pay-type row, a coupon row and a VIP card row. The selection page lets the user pick
 * shanbi or star payment. initView binds the widgets, onCreate reads the portrait and coupon flags
 * from the arguments, and onResume sizes the window from those flags. Clicks go to the presenter,
 * which answers through showPayResult, showSelectorResult, showPaySelector, showError or
 * showToast.
 */
package com.belvivia.shanyi.feature.pay.selector;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

/**
 * 支付选择界面。
 */
public class PaySelectorFragment extends PassiveDialogFragment<PaySelectorContract.Presenter>
        implements PaySelectorContract.PaySelectorView, View.OnClickListener {

    /**
     * 是否为竖屏。
     */
    private boolean portrait;
    /**
     * 对话框宽度。
     */
    private int maxWidth;
    /**
     * Star row widgets are greyed or relabeled by showPaySelector when stars are capped or too
     * few.
     */
    private ImageView starIcon;
    private TextView starText;
    /**
     * 卡券类型文本。
     */
    private TextView couponTypeText;
    /**
     * 是否允许选择优惠券。
     */
    private boolean couponEnabled = true;
    /**
     * Not clickable until showPaySelector reaches its last branch, where stars are sufficient and
     * below the cap.
     */
    private View starPayRow;
    private TextView starCountText;
    private TextView shanbiCountText;
    private ImageView shanbiSelected;
    private ImageView starSelected;
    private View shanbiPayRow;
    private TextView sureSelectedText;
    private TextView cancelSelectedText;
    /**
     * The show methods and the cancel_selected click switch between these two pages, making one
     * visible and the other gone.
     */
    private View workPayPage;
    private View workPaySelectedPage;
    private TextView workPayTitle;
    private TextView workPayTip;
    private TextView surePayText;
    private TextView cancelPayText;
    private TextView workPayTypeText;
    private RelativeLayout couponLayout;
    private RelativeLayout payTypeLayout;
    private ImageView payTypeArrow;
    private RelativeLayout vipCardLayout;
    private TextView messageActionText;
    private TextView cardMessageText;
    /**
     * 对话框高度。
     */
    private int dialogHeight;
    /**
     * Holds the pending choice from the selection page. The two pay rows set it, and it reaches
     * the presenter only when sure_selected is tapped. showSelectorResult also uses it in its
     * arrow rule.
     */
    private boolean useStar = false;

    /**
     * 创建带有特价标识的Span。
     *
     * @param orderId     完整文案。
     * @param price       特价文本长度。
     * @param oldCoin     原价文本长度。
     * @param isShanbiPay 为 true 时价格前的文字为 4 个字符，否则为 6 个字符。
     */
    public SpannableString makeSpecialPriceSpan(String orderId, int price, int oldCoin,
                                                boolean isShanbiPay) {
        // Offsets are fixed. The struck-through old price starts at index 4 when the flag is true
        // and at index 6 otherwise, and the orange new price follows it. For example, with the
        // flag true, oldCoin 3 and price 2, characters 4 to 6 are struck and 7 to 8 are colored,
        // because span ends are exclusive. The text must reach the last end, or setSpan throws
        // IndexOutOfBoundsException. showPayResult passes whether a coupon message exists as the
        // flag, and that flag matches its choice of string.
        SpannableString span = new SpannableString(orderId);
        Resources resources = getContext().getResources();
        int coinColor = resources.getColor(R.color.orange);
        StrikethroughSpan dele = new StrikethroughSpan();
        if (isShanbiPay) {
            span.setSpan(dele, 4, 4 + oldCoin,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(coinColor), 4 + oldCoin, 4 + oldCoin + price,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            span.setSpan(dele, 6, 6 + oldCoin,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(coinColor), 6 + oldCoin, 6 + oldCoin + price,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    /**
     * 创建划线价样式的Span。
     *
     * @param coin          完整文案。
     * @param oldCoin       原价文本长度。
     * @param integralPrice 现价文本长度。
     */
    public SpannableString makeStrikethroughPriceSpan(String coin, int oldCoin, int integralPrice) {
        // Both spans start at fixed index 29: first the struck-through old price, then the current
        // price in orange-red. With oldCoin 5 and integralPrice 4, characters 29 to 33 are struck
        // and 34 to 37 are colored. Shorter text makes setSpan throw.
        SpannableString span = new SpannableString(coin);
        Resources resources = getContext().getResources();
        int coinColor = resources.getColor(R.color.orange_red);
        span.setSpan(new StrikethroughSpan(), 29, 29 + oldCoin,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(coinColor), 29 + oldCoin, 29 + oldCoin + integralPrice,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 构建鲨币价格文本。
     *
     * @param coinPrice 鲨币价格。
     * @param discount  优惠金额。
     */
    private SpannableString buildCoinPriceSpan(int coinPrice, int discount) {
        // The discounted price is clamped at zero. coinPrice 100 with discount 30 gives 70, and
        // with discount 150 gives 0. A discount of zero or less keeps the full price.
        int shanbiPrice = coinPrice;
        if (discount > 0) {
            shanbiPrice = coinPrice - discount;
            if (shanbiPrice < 0) {
                shanbiPrice = 0;
            }
        }
        // With a discount, the text is the tip formatted with the old price, followed by the new
        // price, and the two lengths tell the span where each price ends. Without a discount,
        // everything from index 29 is colored orange-red.
        return discount > 0
                ? makeStrikethroughPriceSpan(getString(R.string.goods_need_coin_pack_tip,
                getString(R.string.coins, coinPrice)) + getString(R.string.coins, shanbiPrice),
                getString(R.string.coins, coinPrice).length(),
                getString(R.string.coins, shanbiPrice).length())
                : makeOrangeRedSpan(getString(R.string.goods_need_coin_pack_tip,
                getString(R.string.coins, coinPrice)));
    }

    /**
     * Layout and navigation are set on the app config in the constructor, so they are already set
     * before any lifecycle callback runs.
     */
    public PaySelectorFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_pay_dialog);
        getAppConfig().setNavigationVisible(false);
    }

    /**
     * 测量对话框高度。
     */
    private void measureDialogHeight() {
        // measure(0, 0) passes UNSPECIFIED specs, so the decor view reports the height its content
        // wants. onClick sends this height to the coupon selector.
        getDialog().getWindow().getDecorView().measure(0, 0);
        dialogHeight = getDialog().getWindow().getDecorView().getMeasuredHeight();
    }

    /**
     * 选中鲨币支付视图样式。
     */
    private void selectShanbiPay() {
        // Only swaps the check marks. onClick sets useStar, and the presenter hears nothing until
        // the confirm text is tapped.
        starSelected.setImageResource(R.mipmap.app_icon_unchecked_mark_3);
        shanbiSelected.setImageResource(R.mipmap.app_icon_paytype_checked_mark);
    }

    /**
     * 选中星星支付视图样式。
     */
    private void selectStarPay() {
        // Mirror of selectShanbiPay with the marks reversed.
        starSelected.setImageResource(R.mipmap.app_icon_paytype_checked_mark);
        shanbiSelected.setImageResource(R.mipmap.app_icon_unchecked_mark_3);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(cancelSelectedText, this);
        ViewUtils.setOnClickListener(starPayRow, this);
        ViewUtils.setOnClickListener(sureSelectedText, this);
        ViewUtils.setOnClickListener(shanbiPayRow, this);
        ViewUtils.setOnClickListener(surePayText, this);
        ViewUtils.setOnClickListener(cancelPayText, this);
        // The pay-type and coupon rows get listeners only when coupon selection is allowed, so
        // with CAN_SELECT_EXTRA false, taps on them do nothing.
        if (couponEnabled) {
            ViewUtils.setOnClickListener(payTypeLayout, this);
            ViewUtils.setOnClickListener(couponLayout, this);
        }
        ViewUtils.setOnClickListener(vipCardLayout, this);
    }

    @Override
    public void showPayResult(boolean isWorkMode, PaySelectorResult result, int coinBalance,
                              int originalPrice, int selectedPrice, String message,
                              int discountAmount) {
        boolean isShanbiPay = result.isShanbiPay();
        // The pay amount counts only outside work mode. A used coupon, disabled coupons or a
        // non-zero pay amount each hide the pay-type arrow.
        boolean hasPayAmount = !isWorkMode && result.getPayAmount() != 0;
        boolean hideArrow = result.isCouponUsed() || !couponEnabled || hasPayAmount;
        ViewUtils.showOrHide(payTypeArrow, !hideArrow);
        // Always returns to the pay page and hides the selection page.
        workPayPage.setVisibility(View.VISIBLE);
        workPaySelectedPage.setVisibility(View.GONE);
        // message is the selected coupon title from the presenter. Whether it exists decides both
        // the coupon row and, further down, which special-price string and span offset are used.
        boolean hasContent = !StringUtils2.isEmpty(message);
        int tipTextId = isShanbiPay ? R.string.unlock_chapter_tip : R.string.buy_goods_tip;
        // Work mode prices in stars. The star price is colored orange from index 4, the tip shows
        // the star balance, and passing null hides the coupon row.
        if (isWorkMode) {
            String coinPriceText = getString(tipTextId, getString(R.string.stars, originalPrice));
            SpannableString spannableString =
                    makeOrangeSpan(coinPriceText, getString(R.string.stars, originalPrice).length());
            workPayTitle.setText(spannableString);
            workPayTip.setText(getString(R.string.my_stars_count, coinBalance));
            workPayTypeText.setText(getString(R.string.star_pay));
            showError(null);
        } else {
            // Normal mode shows the coupon title, or hides the coupon row when the title is empty.
            showError(message);
            SpannableString spannableString;
            // Three title forms are tried in order. First, a special price from the result, drawn
            // with the coupon discount. Second, a coupon-adjusted selectedPrice that differs from
            // originalPrice, such as 80 against 100, drawn struck-through then orange. Third, the
            // plain original price, which is also used when selectedPrice is -1.
            if (result.isSpecialPrice()) {
                spannableString = buildCoinPriceSpan(result.getSelectedPrice(), discountAmount);
            } else if (selectedPrice != -1 && selectedPrice != originalPrice) {
                // The nested ternary picks the unlock strings for shanbi pay and the goods strings
                // otherwise. It uses the special_price form when a message exists and the
                // time_special_price form when not. Both prices are joined into one format
                // argument, old price first.
                spannableString = makeSpecialPriceSpan(
                        getString(isShanbiPay
                                ? hasContent ? R.string.special_price_unlock
                                : R.string.time_special_price_unlock
                                : hasContent ? R.string.special_price_goods
                                : R.string.time_special_price_goods,
                                getString(R.string.coins, originalPrice) +
                                        getString(R.string.coins, selectedPrice)),
                        getString(R.string.coins, selectedPrice).length(),
                        getString(R.string.coins, originalPrice).length(), hasContent);
            } else {
                String coinPriceText = getString(tipTextId, getString(R.string.coins, originalPrice));
                spannableString = makeOrangeSpan(coinPriceText,
                        getString(R.string.coins, originalPrice).length());
            }

            workPayTitle.setText(spannableString);
            workPayTip.setText(getString(R.string.my_coins_count, coinBalance));
            workPayTypeText.setText(getString(R.string.shanbi_pay));
        }
        // In this layout the confirm text always reads as payment; showSelectorResult changes it
        // to recharge.
        surePayText.setText(getString(R.string.payment));
    }

    @Override
    public void initView() {
        // Binds the widgets by id. Every show method and click handler dereferences these fields,
        // so they stay null until this has run.
        super.initView();
        starIcon = findView(R.id.star_icon);
        starSelected = findView(R.id.star_selected);
        starText = findView(R.id.star_text);
        starPayRow = findView(R.id.star_pay_rel);
        starCountText = findView(R.id.star_count);
        shanbiCountText = findView(R.id.shanbi_count);
        shanbiSelected = findView(R.id.shanbi_selected);
        shanbiPayRow = findView(R.id.shanbi_pay_rel);
        cancelSelectedText = findView(R.id.cancel_selected);
        sureSelectedText = findView(R.id.sure_selected);
        workPaySelectedPage = findView(R.id.work_pay_selected_page);
        workPayPage = findView(R.id.work_pay_page);
        workPayTip = findView(R.id.work_pay_tip);
        workPayTitle = findView(R.id.work_pay_title);
        workPayTypeText = findView(R.id.work_pay_type);
        couponTypeText = findView(R.id.work_coupon_type);
        payTypeArrow = findView(R.id.work_pay_type_arrow);
        surePayText = findView(R.id.sure_pay);
        cancelPayText = findView(R.id.cancel_pay);
        payTypeLayout = findView(R.id.work_pay_selected);
        couponLayout = findView(R.id.work_coupon_selected);
        cardMessageText = findView(R.id.card_message);
        messageActionText = findView(R.id.message_action);
        vipCardLayout = findView(R.id.vip_card_message);
    }

    @Override
    public void showError(String coupon) {
        // Shows the coupon row with the given text. Null or empty text, or disabled coupon
        // selection, hides the row instead. The presenter passes null on a coupon load error, on
        // an empty list and when minPrice is non-negative.
        if (StringUtils2.isEmpty(coupon) || !couponEnabled) {
            ViewUtils.setVisible(couponLayout, false);
        } else {
            ViewUtils.setVisible(couponLayout, true);
            couponTypeText.setText(coupon);
        }
    }

    @Override
    public void showSelectorResult(PaySelectorResult result, int coinBalance, int originalPrice) {
        // The presenter calls this outside work mode when coinPrice is below the payable price. It
        // reuses the pay page, titles it with the red no-coin tip, joins the needed count and the
        // balance with two spaces, and relabels the confirm text to recharge.
        workPayPage.setVisibility(View.VISIBLE);
        workPaySelectedPage.setVisibility(View.GONE);
        boolean isShanbiPay = result.isShanbiPay();
        // Same arrow rule as showPayResult, except that the pay amount counts only when the star
        // row was not picked.
        boolean hideArrow = result.isCouponUsed() || !couponEnabled
                || (!useStar && result.getPayAmount() != 0);
        ViewUtils.showOrHide(payTypeArrow, !hideArrow);
        int contentText = isShanbiPay ? R.string.unlock_need_coin_count
                : R.string.goods_need_coin_count;
        String message = getString(R.string.unlock_chapter_no_coin_tip);
        SpannableString spannableString = makeRedSpan(message);
        workPayTitle.setText(spannableString);
        workPayTip.setText(getString(contentText, originalPrice) + "  "
                + getString(R.string.my_coins_count, coinBalance));
        workPayTypeText.setText(getString(R.string.shanbi_pay));
        surePayText.setText(getString(R.string.recharge));
    }

    /**
     * 创建红色Span。
     */
    public SpannableString makeRedSpan(String content) {
        // Colors only the first four characters, so content must have at least four.
        SpannableString span = new SpannableString(content);
        Resources resources = getContext().getResources();
        int color = resources.getColor(R.color.red);
        span.setSpan(new ForegroundColorSpan(color), 0, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    public void onClick(View v) {
        // Switching on view ids requires them to be constants, which holds for resources in an
        // application module.
        switch (v.getId()) {
            // Row taps only change the pending choice and the check marks.
            case R.id.shanbi_pay_rel:
                useStar = false;
                selectShanbiPay();
                break;
            case R.id.star_pay_rel:
                useStar = true;
                selectStarPay();
                break;
            // The dialog is measured at tap time so the coupon selector can be sized to its
            // current height.
            case R.id.work_coupon_selected:
                measureDialogHeight();
                getPresenter().onSelectionChanged(portrait, dialogHeight);
                break;
            // confirmPay opens the selection page only when nothing is owed and no coupon is used.
            case R.id.work_pay_selected:
                getPresenter().confirmPay();
                break;
            case R.id.cancel_selected:
                workPayPage.setVisibility(View.VISIBLE);
                workPaySelectedPage.setVisibility(View.GONE);
                break;
            case R.id.sure_selected:
                // setCoinPay switches the model's mode and renders the pay page again.
                getPresenter().setCoinPay(useStar);
                break;
            // Both pay buttons post the choice through setAutoPay, true to pay and false to
            // cancel, then close the dialog.
            case R.id.sure_pay:
                getPresenter().setAutoPay(true);
                dismiss();
                break;
            case R.id.cancel_pay:
                getPresenter().setAutoPay(false);
                dismiss();
                break;
            // The presenter opens the level or VIP recharge page, and later posts a cancel and
            // closes this dialog.
            case R.id.vip_card_message:
                getPresenter().cancelPay();
                break;
            default:
                break;
        }
    }

    /**
     * 创建橙红色Span。
     */
    public SpannableString makeOrangeRedSpan(String coin) {
        // Colors from fixed index 29 to the end. Text shorter than 29 characters makes setSpan
        // throw.
        SpannableString span = new SpannableString(coin);
        Resources resources = getContext().getResources();
        int coinColor = resources.getColor(R.color.orange_red);
        span.setSpan(new ForegroundColorSpan(coinColor), 29, span.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 创建橙色Span。
     */
    public SpannableString makeOrangeSpan(String content, int oldCoin) {
        // Colors oldCoin characters starting at index 4; a price string of length 3 colors
        // characters 4 to 6.
        SpannableString span = new SpannableString(content);
        Resources resources = getContext().getResources();
        int coinColor = resources.getColor(R.color.orange);
        span.setSpan(new ForegroundColorSpan(coinColor), 4, 4 + oldCoin,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags keep their defaults: landscape, with coupons allowed.
        if (getArguments() != null) {
            portrait = getArgument("portrait", false);
            // 默认为true表示可选择优惠券
            couponEnabled = getArgument(GameConstants.CAN_SELECT_EXTRA, true);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window settings and width are applied again each time the
        // dialog returns.
        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own shape show, and the no-limits flag allows
        // the window to extend past the screen bounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // maxWidth starts at 0 and is only ever raised, so the width is the larger of its previous
        // value and a fraction of the screen width.
        if (portrait) {
            // 竖屏时宽度至少为屏幕宽度的 9/10
            int portraitWidth = DimenUtils.getScreenWidth() / 10 * 9;
            maxWidth = maxWidth >= portraitWidth ? maxWidth : portraitWidth;
        } else {
            // 横屏时宽度至少为屏幕宽度的 4/7，不可选优惠券时为 3/7
            int landscapeWidth;
            // On a screen 1920 px wide, 1920 / 7 = 274, which gives 1096 with coupons and 822
            // without.
            if (couponEnabled) {
                landscapeWidth = DimenUtils.getScreenWidth() / 7 * 4;
            } else {
                landscapeWidth = DimenUtils.getScreenWidth() / 7 * 3;
            }
            maxWidth = maxWidth >= landscapeWidth ? maxWidth : landscapeWidth;
        }
        // Overrides the WRAP_CONTENT width set above; the height stays wrap content.
        lp.width = maxWidth;
        window.setAttributes(lp);

    }

    @Override
    public void showLoading() {
        // Closes the dialog rather than showing progress. The presenter calls it after cancelPay's
        // delay. The state-loss variant still runs after instance state was saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void showPaySelector(int coinPrice, int coinBalance, boolean enoughBalance,
                                int starPrice) {
        // Switches to the selection page. The star row starts unclickable here, and only the last
        // branch makes it clickable.
        workPayPage.setVisibility(View.GONE);
        workPaySelectedPage.setVisibility(View.VISIBLE);
        starPayRow.setClickable(false);
        // A non-zero starPrice wins over the other cases and shows the cap text in grey.
        // confirmPay passes the pay amount here, and that amount is 0 whenever it calls this
        // method.
        if (starPrice != 0) {
            // 鲨星数量到达上限
            starCountText.setText(getString(R.string.my_stars_max, starPrice));
            starIcon.setImageResource(R.mipmap.app_icon_star_pay_gray);
            starSelected.setImageResource(R.mipmap.app_icon_paytype_unchecked_mark);
            starText.setTextColor(getContext().getResources().getColor(R.color.font_gray_fans));
        } else if (!enoughBalance) {
            starCountText.setText(getString(R.string.my_stars_count, coinBalance));
            starIcon.setImageResource(R.mipmap.app_icon_star_pay_gray);
            starSelected.setImageResource(R.mipmap.app_icon_paytype_unchecked_mark);
            starText.setText(getString(R.string.star_not_enough));
            starText.setTextColor(getContext().getResources().getColor(R.color.font_gray_fans));
        } else {
            starCountText.setText(getString(R.string.my_stars_count, coinBalance));
            starPayRow.setClickable(true);
        }
        // The shanbi row is never disabled. It shows coinPrice in the coin count string.
        shanbiCountText.setText(getString(R.string.my_coins_count, coinPrice));
    }

    @Override
    public void showToast(String desc, int status) {
        // Status 1 picks the reward label and any other status the open label; cancelPay routes on
        // the same status. The VIP card row appears only when desc is non-empty.
        int text = status == 1 ? R.string.get_reward : R.string.open_cross;
        ViewUtils.setVisible(vipCardLayout, !StringUtils2.isEmpty(desc));
        ViewUtils.setTextRes(messageActionText, text);
        ViewUtils.setText(cardMessageText, desc);
    }
}
