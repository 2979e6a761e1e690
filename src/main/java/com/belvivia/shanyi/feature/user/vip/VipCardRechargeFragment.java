/*
 * Recharge screen for VIP cards. initView looks up the views. initData then sets the close button
 * margin, the click handlers, the linked description and the throttled buy button. The presenter
 * pushes in the account, the VIP state and the card options through the View2 methods. Card
 * options are inflated into couponsLayout, and selectedCardView tracks the chosen one; its tag is
 * the option index that the buy button sends to selectCard. Link and privilege clicks go to the
 * presenter, and openPrivilegePage turns privilege entries into URLs. onError hides the content,
 * and showLoggedOut(true) shows it again.
 */
package com.belvivia.shanyi.feature.user.vip;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.content.ContentDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.PrimaryLinkSpan;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StatusBarUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.account.AccountManager;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 闪卡充值界面
 */
public class VipCardRechargeFragment extends ContentDialogFragment<VipCardRechargeContract.Presenter> implements VipCardRechargeContract.View2, View.OnClickListener {
    private TextView userNameView;

    private ImageView avatarView;
    private TextView userTipView;
    private TextView protocolView;
    private TextView privacyView;
    private LinearLayout closeView;
    private TextView buyButton;
    /**
     * Holds the card views, which showCards inserts from child index 1 onward; removeExtraCoupons
     * keeps child 0 and the last two children.
     */
    private LinearLayout couponsLayout;
    /**
     * 账户提示
     */
    private TextView accountDescView;
    /**
     * 选中闪卡的提示
     */
    private TextView couponsDescView;

    /**
     * Card currently chosen. Its Integer tag is the option's position in the last list passed to
     * showCards. It stays null until showCards adds a card, and while it is null the buy button
     * does nothing.
     */
    private View selectedCardView;
    /**
     * 用户类型：vip等级
     */
    private ImageView userTypeView;

    private TextView detailView;
    private TextView specialPageView;
    private TextView sendCoinView;
    private TextView dailyCardView;
    private TextView fansGiftView;
    private TextView sendSignCardView;
    private TextView avatarFrameView;
    private TextView exclusiveSignView;
    private TextView exclusiveCommodityView;
    private TextView commentPicView;
    private View vipCardDescView;

    public VipCardRechargeFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_vip_card);
        getAppConfig().setTitleRes(R.string.bug_vip_card);
        getAppConfig().setShowToolbar(false);
    }


    /**
     * Removes the child at index 1 again and again until at most three children remain, which
     * keeps child 0 and the last two. For example, a layout with five children loses index 1 twice
     * and ends with three.
     */
    private void removeExtraCoupons() {
        if (couponsLayout.getChildCount() > 3) {
            couponsLayout.removeViewAt(1);
            removeExtraCoupons();
        }
    }


    /**
     * Opens the card privilege page at one slide: index 3 gives the API host followed by
     * /html/card_privilege.html?slide=3, and the result is handed to the presenter's loadUrl.
     */
    private void openPrivilegePage(int index) {
        getPresenter().loadUrl(Environment2.getInstance().getApiHost() + "/html/card_privilege.html?slide=" + index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // closeView must already be set by initView. The cast needs its layout params to be
        // RelativeLayout params, which a RelativeLayout parent provides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        int height = StatusBarUtils.getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 为状态栏留出顶部间距
            layoutParams.setMargins(0, height, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Setting the params back is what applies the changed margins to the view.
        closeView.setLayoutParams(layoutParams);
        // All these views share onClick, which dispatches on the view ID.
        ViewUtils.setOnClickListener(userNameView, this);
        ViewUtils.setOnClickListener(accountDescView, this);
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(avatarView, this);
        ViewUtils.setOnClickListener(protocolView, this);
        ViewUtils.setOnClickListener(privacyView, this);
        ViewUtils.setOnClickListener(detailView, this);
        ViewUtils.setOnClickListener(sendCoinView,this);
        ViewUtils.setOnClickListener(dailyCardView,this);
        ViewUtils.setOnClickListener(fansGiftView,this);
        ViewUtils.setOnClickListener(sendSignCardView,this);
        ViewUtils.setOnClickListener(avatarFrameView,this);
        ViewUtils.setOnClickListener(exclusiveSignView,this);
        ViewUtils.setOnClickListener(exclusiveCommodityView,this);
        ViewUtils.setOnClickListener(commentPicView,this);

        ViewUtils.setOnClickListener(vipCardDescView,this);

        // Builds the special description from three strings. Only the middle one is clickable and
        // colored, and a click on it calls the presenter's onDescClick.
        SpannableStringBuilder specialDesc = new SpannableStringBuilder();
        specialDesc.append(ResourceHelper.getStringOrEmpty(R.string.vip_card_des));
        String news = ResourceHelper.getStringOrEmpty(R.string.vip_card_des1);
        SpannableString text = new SpannableString(news);
        text.setSpan(new PrimaryLinkSpan() {
            @Override
            public void onClick(View widget) {
                getPresenter().onDescClick();
            }
        }, 0, news.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.yellow_cea683)), 0, news.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        specialDesc.append(text);
        specialDesc.append(ResourceHelper.getStringOrEmpty(R.string.vip_card_des2));
        specialPageView.setText(specialDesc);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        specialPageView.setMovementMethod(LinkMovementMethod.getInstance());

        setToolbarBackgroundResource(R.color.black_account_status);

        // throttleFirst passes the first tap and drops further taps for the next 1500 ms, so a
        // quick double tap calls selectCard only once.
        RxView.clicks(buyButton).throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // With no card selected, for example before showCards has run, the tap
                        // does nothing; otherwise the selected card's tag is the index sent.
                        if (selectedCardView != null) {
                            getPresenter().selectCard((Integer) selectedCardView.getTag());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Every field that initData and the show methods use is assigned here, so this has to run
        // before them.
        super.initView();
        closeView = findView(R.id.close);
        protocolView = findView(R.id.protocol);
        privacyView = findView(R.id.privacy);
        detailView = findView(R.id.detail_special);
        specialPageView = findView(R.id.card_special_page);
        buyButton = findView(R.id.buy_card);
        userTypeView = findView(R.id.user_type);
        userNameView = findView(R.id.user_name);
        avatarView = findView(R.id.avatar);
        userTipView = findView(R.id.user_tip);
        couponsLayout = findView(R.id.coupons);
        accountDescView = findView(R.id.account_desc);
        couponsDescView = findView(R.id.coupons_desc);
        sendCoinView = findView(R.id.send_coin);
        dailyCardView = findView(R.id.daily_card);
        fansGiftView = findView(R.id.fans_gift);
        sendSignCardView = findView(R.id.send_sign_card);
        avatarFrameView = findView(R.id.avatar_frame);
        exclusiveSignView = findView(R.id.exclusive_sign);
        exclusiveCommodityView = findView(R.id.exclusive_commodity);
        commentPicView = findView(R.id.comment_pic);

        vipCardDescView = findView(R.id.vip_card_desc);
    }

    @Override
    public void showUserName(String userName) {
        ViewUtils.setVisible(accountDescView, true);
        ViewUtils.setText(userNameView, userName);
    }

    @Override
    public void showLoggedOut(boolean isRestScreen) {
        // Only a true flag touches content_all, making it visible again after onError hid it;
        // false leaves its visibility as it is.
        if (isRestScreen) {
            View allView = findView(R.id.content_all);
            ViewUtils.setVisible(allView, isRestScreen);
        }
        ViewUtils.setTextRes(userNameView, R.string.click_to_login);
        ViewUtils.setVisible(accountDescView, false);
        if (avatarView != null) {
            avatarView.setImageResource(R.mipmap.app_img_user_avatar);
        }
        // Resets the VIP area to the non-VIP state. endTime may be null here because that branch
        // does not read it.
        showVipState(false, 0, 0, null);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        GlideImageLoader.load(avatarView, avatarUrl);
    }

    @Override
    public void onClick(View v) {
        // Each privilege entry maps to a fixed slide number for openPrivilegePage; detail_special
        // and send_coin both open slide 0.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.user_name:
            case R.id.avatar:
                // Only a logged-out user gets selectCard(0) from the name or avatar; a tap while
                // logged in does nothing.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    getPresenter().selectCard(0);
                }
                break;
            case R.id.protocol:
                getPresenter().onProtocolClick();
                break;
            case R.id.privacy:
                getPresenter().onPrivacyClick();
                break;
            case R.id.detail_special:
            case R.id.send_coin:
                openPrivilegePage(0);
                break;
            case R.id.daily_card:
                openPrivilegePage(1);
                break;
            case R.id.fans_gift:
                openPrivilegePage(2);
                break;
            case R.id.send_sign_card:
                openPrivilegePage(3);
                break;
            case R.id.exclusive_commodity:
                openPrivilegePage(4);
                break;
            case R.id.exclusive_sign:
                openPrivilegePage(6);
                break;
            case R.id.avatar_frame:
                openPrivilegePage(7);
                break;
            case R.id.comment_pic:
                openPrivilegePage(8);
                break;
            case R.id.account_desc:
                getPresenter().onAccountClick();
                break;
            case R.id.vip_card_desc:
                getPresenter().onVipCardDescClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {
        //隐藏描述
        ViewUtils.setVisible(accountDescView, false);
        // Hides the whole content container; showLoggedOut(true) is what makes it visible again.
        View view = findView(R.id.content_all);
        ViewUtils.setVisible(view, false);
    }

    @Override
    public void showVipState(boolean vipStatus, int vipLevel, int day, String endTime) {
        // Before initView has found the views, this method does nothing.
        if (userTypeView != null) {
            if (vipStatus) {
                // For a VIP user the button reads renew now. The tip changes only when endTime is
                // non-empty; otherwise it keeps its earlier text.
                ViewUtils.setText(buyButton, "立即续费");
                if (!StringUtils2.isEmpty(endTime)) {
                    ViewUtils.setText(userTipView, getString(R.string.vip_card_end_time, endTime));
                }
            } else {
                // A non-VIP user sees open now and the buy tip.
                ViewUtils.setText(buyButton, "立即开通");
                ViewUtils.setTextRes(userTipView, R.string.buy_vip_tip);
            }
            // In both cases the status, level and day go to VipCardImages, which sets the user
            // type icon.
            VipCardImages.setSkgqIcon(userTypeView, vipStatus, vipLevel, day);
        }
    }

    @Override
    public void showCards(List<VipCardOption> options) {
        // A null layout or an empty options list returns early, so the cards already shown stay.
        if (couponsLayout != null && !StringUtils2.isEmptyCollection(options)) {
            // 先移除已添加的闪卡项
            removeExtraCoupons();
            int i = 0;
            for (VipCardOption option : options) {
                String clickTip = option.getTip();
                View view = ViewUtils.inflate(R.layout.app_item_shine_card, couponsLayout, false);
                // The first card is selected by default and its tip is shown. This also replaces
                // any selectedCardView left from an earlier call, whose view removeExtraCoupons
                // has just taken out.
                if (i == 0) {
                    selectedCardView = view;
                    selectedCardView.setSelected(true);
                    ViewUtils.setTextAndVisibility(couponsDescView, clickTip);
                }
                // The tag is the option's position before i is incremented, so the index the buy
                // button sends matches the options list.
                view.setTag(i);
                // Clicking a card moves the selection: the old card is deselected, this one is
                // selected, and its own tip is shown.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedCardView != null) {
                            selectedCardView.setSelected(false);
                        }
                        selectedCardView = v;
                        selectedCardView.setSelected(true);
                        ViewUtils.setTextAndVisibility(couponsDescView, clickTip);
                    }
                });
                TextView days = view.findViewById(R.id.days);
                TextView rechargePrice = view.findViewById(R.id.price);
                TextView cardName = view.findViewById(R.id.desc);
                TextView cardTip = view.findViewById(R.id.card_tip);
                TextView cardPrice = view.findViewById(R.id.past_price);

                days.setText(String.valueOf(option.getLimit()));
                rechargePrice.setText(String.valueOf(option.getValue()));
                cardName.setText(option.getDesc());
                cardTip.setText(option.getBoon());
                // The original price is shown after a currency sign and struck through.
                cardPrice.setText("￥" + NumberUtils.formatAmount(option.getPrice()));
                cardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Insertion starts at index 1, after the layout's first child: with three options,
                // tags 0, 1 and 2 go to child indexes 1, 2 and 3.
                couponsLayout.addView(view, ++i);
            }
        }
    }

}
