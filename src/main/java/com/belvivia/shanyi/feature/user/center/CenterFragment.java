/*
 * Renders the user center screen as the passive view of CenterContract. The presenter pushes
 * counts, flags and URLs into the setter methods, and each click handler only forwards the tap to
 * one presenter method. The views come from the layout registered in the constructor, so no setter
 * may run before they are bound. Six badges are built lazily on the first call to their setter and
 * then reused. showLoggedOut resets the screen through several of those setters, and setUserInfo
 * undoes its panel changes. initData fits the toolbar under the status bar and fades in a white
 * toolbar background as the content scrolls.
 */
package com.belvivia.shanyi.feature.user.center;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StatusBarUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BlurCircleShape;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.app.view.SignInButton;
import com.belvivia.shanyi.feature.main.MainActivity;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;

import java.util.Locale;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import zhy.com.highlight.HighLight;

public class CenterFragment extends PassiveFragment<CenterContract.Presenter> implements
        CenterContract.CenterView {

    @BindView(R.id.my_tab_view)
    View myTabView;
    @BindView(R.id.my_tab_topic_count)
    TextView topicCount;
    @BindView(R.id.my_tab_comment_count)
    TextView commentCount;
    @BindView(R.id.my_tab_circle_count)
    TextView circleCount;
    @BindView(R.id.my_tab_attention_count)
    TextView attentionCount;
    @BindView(R.id.my_tab_collection_count)
    TextView collectionCount;
    @BindView(R.id.bind_mobile)
    ImageView bindMobile;
    @BindView(R.id.bind_mobile_close)
    ImageView bindMobileClose;
    @BindView(R.id.create_mini)
    View createMini;
    @BindView(R.id.fu_li)
    View fuLi;
    @BindView(R.id.create_lite)
    View createLite;

    @BindView(R.id.custom_tool_bar)
    View toolbar;

    @BindView(R.id.user_info_view)
    View userInfoView;

    @BindView(R.id.vip_card)
    ImageView vipCard;
    @BindView(R.id.user_level)
    LevelView levelView;
    @BindView(R.id.user_settings)
    View settingsView;
    @BindView(R.id.user_edit)
    View userInfoEdit;
    @BindView(R.id.my_tab_sk_view)
    View skView;
    @BindView(R.id.my_tab_sk_opened_view)
    View skOpenedView;
    @BindView(R.id.my_tab_sk_opened_desc_text)
    TextView skDescText;
    @BindView(R.id.my_tab_sk_opened_gift_tip)
    TextView skGiftTipText;
    @BindView(R.id.my_tab_sk_unopened_view)
    View skUnopenedView;
    @BindView(R.id.my_tab_sk_unopened_day_text)
    TextView skUnopenedDescText;
    @BindView(R.id.logout_view)
    View logoutView;
    @BindView(R.id.user_info_nickname)
    TextView nickname;
    @BindView(R.id.user_info_login_way)
    TextView loginWay;
    @BindView(R.id.my_avatar_view)
    AvatarView avatarView;
    @BindView(R.id.my_level)
    View myLevel;
    @BindView(R.id.my_amount)
    TextView amount;
    @BindView(R.id.my_coupon)
    View myCoupon;
    @BindView(R.id.my_honor)
    View myHonor;
    @BindView(R.id.my_star)
    TextView starText;
    @BindView(R.id.my_message)
    View myMessage;
    @BindView(R.id.sign_in)
    SignInButton signInBtn;
    @BindView(R.id.nestedScrollView)
    NestedScrollView scrollView;

    /**
     * Each badge stays null until its setter first runs, which builds it from getContext(), so
     * those setters need the fragment attached to a context.
     */
    private Badge couponBadge;
    private Badge levelBadge;
    private Badge messageBadge;
    private Badge settingsBadge;
    private Badge honorBadge;
    private Badge starBadge;

    /**
     * Only registers the layout to inflate; the bound view fields are still null at this point.
     */
    public CenterFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_user_center);
    }

    /**
     * Caps the display at 999: 1500 gives "999+" and 999 gives "999". Zero and negative counts
     * both show "0", so -3 is never printed.
     */
    private void setCountText(TextView textView, int count) {
        if (count > 999) {
            textView.setText(String.format(Locale.getDefault(), "%d+", 999));
        } else {
            if (count > 0) {
                textView.setText(String.valueOf(count));
            } else {
                textView.setText("0");
            }
        }
    }

    /**
     * Unlike the dot-style badges, this one shows the real count, and onHonorClick reads that
     * number back to pass it to openHonor.
     */
    @Override
    public void setHonorCount(int count) {
        if (honorBadge == null) {
            honorBadge = new QBadgeView(getContext()).bindTarget(myHonor);
            honorBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            honorBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            honorBadge.setShowShadow(false);
            honorBadge.stroke(0xffffffff, 1, true);
            honorBadge.setBadgeTextSize(10, true);
            honorBadge.setGravityOffset(12, 12, true);
            honorBadge.setBadgePadding(3, true);
        }
        honorBadge.setBadgeNumber(count);
    }

    /**
     * The image depends on visible and isPlay. Not visible picks the bind-mobile image. Visible
     * and not playing picks the set-password image. Visible while playing leaves the current image
     * as it is. Whether the prompt and its close button appear depends only on isShowPassword.
     */
    @Override
    public void setBindMobile(boolean visible, boolean isPlay, boolean isShowPassword) {
        if (visible) {
            if (!isPlay) {
                bindMobile.setImageResource(R.mipmap.app_img_star_set_pwd);
            }
        } else {
            bindMobile.setImageResource(R.mipmap.app_img_star_bind_mobile);
        }
        ViewUtils.setVisible(bindMobile, isShowPassword);
        ViewUtils.setVisible(bindMobileClose, isShowPassword);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 在个人中心中，沉浸式要占一些像素未顶进来的高度
        ViewUtils.fitStatusBar(toolbar);
        // On KitKat and later, the scroll content is pushed down by the status bar height so it
        // starts below the inset the toolbar was fitted to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scrollView.setPadding(scrollView.getPaddingLeft(),
                    scrollView.getPaddingTop() + StatusBarUtils.getStatusBarHeight(),
                    scrollView.getPaddingRight(),
                    scrollView.getPaddingBottom());
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Opacity grows linearly over the first 50dp of scroll and is capped at 0.9. Where
            // 50dp is 150px, scrollY 75 gives 0.5 and alpha 127. scrollY 300 gives 2.0, which is
            // capped to 0.9 and gives alpha 229, so the toolbar never becomes fully opaque.
            float alpha = ((float) scrollY) / DimenUtils.dpToPx(50);
            if (alpha > 0.9) {
                alpha = (float) 0.9;
            }
            alpha *= 255;
            // At scrollY 0 the alpha is not positive, so the background is set to fully
            // transparent rather than to a zero-alpha white.
            if (alpha > 0) {
                toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            } else {
                toolbar.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void setCouponBadge(boolean show) {
        if (couponBadge == null) {
            couponBadge = new QBadgeView(getContext()).bindTarget(myCoupon);
            couponBadge.setShowShadow(false);
            couponBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            couponBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            couponBadge.stroke(0xffffffff, 1, true);
            couponBadge.setGravityOffset(23, 15, true);
            couponBadge.setBadgePadding(3, true);
            couponBadge.setBadgeTextSize(10, true);
        }
        // The badge library draws a plain dot for a negative number and hides the badge at 0, so
        // this badge only signals that there is something, never how much.
        couponBadge.setBadgeNumber(show ? -1 : 0);
    }

    @Override
    public void setLevel(int level) {
        levelView.setLevel(level);
        // A level of zero or below hides the level view; showLoggedOut relies on this through
        // setLevel(0).
        ViewUtils.setVisible(levelView, level > 0);
    }

    @Override
    public void setSkInfo(String type, String name, boolean show, String tip) {
        skDescText.setText(String.format("%s", name));
        if (show) {
            skGiftTipText.setText(String.format("%s", tip));
            skGiftTipText.setVisibility(View.VISIBLE);
        } else {
            skGiftTipText.setVisibility(View.GONE);
        }
        // Shows the opened panel and hides the unopened one. setSkUnopened does the reverse, so
        // whichever of the two is called last decides which panel is visible.
        skOpenedView.setVisibility(View.VISIBLE);
        skUnopenedView.setVisibility(View.GONE);
    }

    @Override
    public void setAttentionCount(int attentionCount) {
        setCountText(this.attentionCount, attentionCount);
    }

    @Override
    public void setStarCount(int count) {
        if (starBadge == null) {
            starBadge = new QBadgeView(getContext()).bindTarget(starText);
            starBadge.setShowShadow(false);
            starBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            starBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            starBadge.setGravityOffset(18, 0, true);
            starBadge.setBadgePadding(3, true);
        }
        // Any positive count becomes a dot, so the number itself is never shown here; the star
        // total text is written by setAmount.
        starBadge.setBadgeNumber(count > 0 ? -1 : 0);
    }

    @Override
    public void setSkVisible(boolean visible) {
        ViewUtils.setVisible(skView, visible);
    }

    @Override
    public void setSignIn(boolean isSignIn) {
        signInBtn.setSignIn(isSignIn);
    }

    @Override
    public void showStarTip() {
        try {
            // Overlays a highlight on the star counter, with the tip layout's top margin set to
            // the highlighted rect's top plus its height. That places the tip directly below the
            // counter, and the overlay is built with autoRemove and intercept enabled.
            new HighLight(getActivity())
                    .autoRemove(true)
                    .intercept(true)
                    .addHighLight(starText, R.layout.app_view_center_user_star_tip,
                            (right, bottom, rect, marginInfo) -> marginInfo.topMargin = rect.top + rect.height(),
                            new BlurCircleShape())
                    .show();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while building or showing the highlight is only logged,
            // so the tip is skipped and the screen keeps working.
            e.printStackTrace();
        }
    }

    @Override
    public void setCommentCount(int commentCount) {
        setCountText(this.commentCount, commentCount);
    }

    @Override
    public void setMainBadge(boolean show) {
        // The flag reaches the host only when it is a MainActivity; under any other host, or when
        // detached, the call does nothing.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setNewUserEntryVisible(show);
        }
    }

    @Override
    public void setVipCard(boolean show, int w, int h) {
        // showLoggedOut calls this with false and two zeros.
        VipCardImages.setSkgqIcon(vipCard, show, w, h);
    }

    @Override
    public void setSettingsBadge(boolean show) {
        if (settingsBadge == null) {
            settingsBadge = new QBadgeView(getContext()).bindTarget(settingsView);
            settingsBadge.setShowShadow(false);
            settingsBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            settingsBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            settingsBadge.stroke(0xffffffff, 1, true);
            settingsBadge.setGravityOffset(8, 8, true);
            settingsBadge.setBadgePadding(3, true);
        }
        settingsBadge.setBadgeNumber(show ? -1 : 0);
    }

    @Override
    public void setSkUnopened(String text) {
        ViewUtils.setText(skUnopenedDescText, text);
        skOpenedView.setVisibility(View.GONE);
        skUnopenedView.setVisibility(View.VISIBLE);
        skGiftTipText.setVisibility(View.GONE);
    }

    @Override
    public void setTopicCount(int topicCount) {
        setCountText(this.topicCount, topicCount);
    }

    /**
     * The annotation takes a literal id value, and a tap on the matching view opens the daily task
     * screen.
     */
    @OnClick(2131297331)
    void dailyTaskClick() {
        getPresenter().openDailyTask();
    }

    @Override
    public void setUserInfo(String info, int wxOrQq) {
        // Undoes the panel changes made by showLoggedOut, so a user shown after a logout gets the
        // edit button, info panel and tab row back.
        userInfoEdit.setVisibility(View.VISIBLE);
        userInfoView.setVisibility(View.VISIBLE);
        myTabView.setVisibility(View.VISIBLE);
        logoutView.setVisibility(View.GONE);
        nickname.setText(info);
        // wxOrQq is resolved as a string resource id; an int that is not a resource makes
        // getString throw.
        loginWay.setText(getString(wxOrQq));
    }

    @Override
    public void setCreateMini(String url) {
        // A null or empty url hides the entry. Otherwise a tap sends the url to openCreateLite,
        // the same presenter method that setCreateLite uses.
        boolean show = !TextUtils.isEmpty(url);
        ViewUtils.setVisible(createMini, show);
        if (show) {
            ViewUtils.setClickListener(createMini, v -> getPresenter().openCreateLite(url));
        }
    }

    @Override
    public void setMessageCount(int count) {
        if (messageBadge == null) {
            messageBadge = new QBadgeView(getContext()).bindTarget(myMessage);
            messageBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            messageBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            messageBadge.setShowShadow(false);
            messageBadge.stroke(0xffffffff, 1, true);
            messageBadge.setBadgeTextSize(10, true);
            messageBadge.setGravityOffset(12, 12, true);
            messageBadge.setBadgePadding(5, true);
        }
        // Shows the count itself; showLoggedOut passes 0, which hides the badge.
        messageBadge.setBadgeNumber(count);
    }

    @Override
    public void setAmount(int amount, int star) {
        this.amount.setText(String.format(Locale.getDefault(), "%d", amount));
        starText.setText(String.format(Locale.getDefault(), "%d", star));
    }

    @OnClick(R.id.logout_view)
    void logoutViewClick() {
        getPresenter().openLogin();
    }

    @Override
    public void setFuLi(String url) {
        // A null or empty url hides the entry; otherwise a tap passes this url to openFuLi.
        boolean show = !TextUtils.isEmpty(url);
        ViewUtils.setVisible(fuLi, show);
        if (show) {
            fuLi.setOnClickListener(v -> getPresenter().openFuLi(url));
        }
    }

    @Override
    public void setCollectionCount(int collectionCount) {
        setCountText(this.collectionCount, collectionCount);
    }

    @Override
    public void setAvatar(String url, String frameUrl, boolean showSign, boolean showFrame) {
        // The profile opens through the click callback handed to the avatar view, not through an
        // @OnClick binding.
        avatarView.setAvatarUrl(url);
        avatarView.setFrameUrl(frameUrl);
        avatarView.setSigned(showSign,
                showFrame,
                v -> {
                    getPresenter().openProfile();
                });

    }

    @OnClick(R.id.my_tab_circle_count)
    void onCircleClick() {
        getPresenter().openCircle();
    }

    @OnClick(R.id.my_common_feedback)
    void onFeedbackClick() {
        getPresenter().openFeedback();
    }

    @OnClick(R.id.my_honor)
    void onHonorClick() {
        // Passes the number last given to setHonorCount, or 0 when that badge was never built.
        getPresenter().openHonor(honorBadge != null ? honorBadge.getBadgeNumber() : 0);
    }

    @OnClick(R.id.my_invite)
    void onInviteClick() {
        getPresenter().openInvite();
    }

    @OnClick(R.id.my_level)
    void onLevelClick() {
        Analytics.trackEvent("action_my_grade");
        getPresenter().openLevel();
    }

    /**
     * This entry and onLevelClick open the same level screen but log different analytics events.
     */
    @OnClick(R.id.user_level)
    void onLevelViewClick() {
        Analytics.trackEventWithValue("grade_icon", "param",
                "\u6211\u7684");
        getPresenter().openLevel();
    }

    @OnClick(R.id.bind_mobile)
    void onMobilePromptClick() {
        getPresenter().bindMobile();
    }

    @OnClick(R.id.bind_mobile_close)
    void onMobilePromptCloseClick() {
        // The prompt and its close button are hidden right away in the view, before the presenter
        // is told through closeMobilePrompt.
        ViewUtils.setVisible(bindMobile, false);
        ViewUtils.setVisible(bindMobileClose, false);
        getPresenter().closeMobilePrompt();
    }

    @OnClick(R.id.my_tab_attention_count)
    void onMyAttentionClick() {
        getPresenter().openAttention();
    }

    @OnClick(R.id.my_tab_collection_count)
    void onMyCollectClick() {
        getPresenter().openCollection();
    }

    @OnClick(R.id.my_tab_comment_count)
    void onMyCommentClick() {
        getPresenter().openComment();
    }

    @OnClick(R.id.my_coupon)
    void onMyCouponClick() {
        getPresenter().openCoupon();
    }

    @OnClick(R.id.my_message)
    void onMyMessageClick() {
        getPresenter().openMessage();
    }

    @OnClick(R.id.my_tab_sk_view)
    void onSKOpenClick() {
        getPresenter().openSkCard();
    }

    @OnClick(R.id.user_settings)
    void onSettingsClick() {
        getPresenter().openSettings();
    }

    @OnClick(R.id.my_amount)
    void onShanbiClick() {
        getPresenter().openShanbi();
    }

    @OnClick(R.id.my_to_shop)
    void onShopClick() {
        getPresenter().openShop();
    }

    @OnClick(R.id.sign_in)
    void onSignInClick() {
        getPresenter().signIn();
    }

    @OnClick(R.id.my_star)
    void onStarClick() {
        getPresenter().openStar();
    }

    @OnClick(R.id.my_tab_subscribe_count)
    void onSubscribeClick() {
        getPresenter().openSubscribe();
    }

    @OnClick(R.id.my_tab_topic_count)
    void onTopicClick() {
        getPresenter().openTopic();
    }

    @OnClick(R.id.user_edit)
    void onUserEditClick() {
        getPresenter().editUserInfo();
    }

    @OnClick(R.id.user_info_view)
    void onUserInfoClick() {
        getPresenter().openLogin();
    }

    /**
     * This entry and onVipCardClick both open the VIP screen. This one logs its event after
     * opening and onVipCardClick logs before.
     */
    @OnClick(R.id.vip_card2)
    void onVipCard2Click() {
        getPresenter().openVip();
        Analytics.trackEventWithValue("VIP_icon", "param",
                "\u5176\u4ed6");
    }

    @OnClick(R.id.no_card)
    void onVipCardClick() {
        Analytics.trackEvent("action_my_getVIP");
        getPresenter().openVip();
    }

    @Override
    public void setCircleCount(int circleCount) {
        setCountText(this.circleCount, circleCount);
    }

    @Override
    public void setCreateLite(String url) {
        boolean show = !TextUtils.isEmpty(url);
        ViewUtils.setVisible(createLite, show);
        if (show) {
            ViewUtils.setClickListener(createLite, v -> getPresenter().openCreateLite(url));
        }
    }

    @Override
    public void showLoggedOut() {
        // Resets the screen for a logged-out state. It clears the nickname's compound drawable,
        // hides the mobile prompt, and reuses the setters to clear sign-in, level, coupon badge
        // and VIP card.
        ViewUtils.setCompoundDrawable(nickname, 0);
        ViewUtils.setVisible(bindMobile, false);
        ViewUtils.setVisible(bindMobileClose, false);
        setSignIn(false);
        setLevel(0);
        setCouponBadge(false);
        setVipCard(false, 0, 0);

        userInfoEdit.setVisibility(View.GONE);
        userInfoView.setVisibility(View.GONE);
        myTabView.setVisibility(View.GONE);
        logoutView.setVisibility(View.VISIBLE);

        // These calls build the message, honor and star badges if they do not exist yet and set
        // them to 0, so a later onHonorClick passes 0.
        setMessageCount(0);
        setHonorCount(0);
        setStarCount(0);

        setLevelBadge(false);

    }

    @Override
    public void setLevelBadge(boolean show) {
        if (levelBadge == null) {
            levelBadge = new QBadgeView(getContext()).bindTarget(myLevel);
            levelBadge.setShowShadow(false);
            levelBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            levelBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            levelBadge.stroke(0xffffffff, 1, true);
            levelBadge.setGravityOffset(25, 20, true);
            levelBadge.setBadgePadding(3, true);
        }
        // Uses the same dot-or-hidden encoding as the coupon badge: -1 when shown and 0 when
        // hidden.
        levelBadge.setBadgeNumber(show ? -1 : 0);
    }
}
