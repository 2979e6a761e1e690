/*
 * Renders the header of a user's home page: avatar, nickname, gender, level, VIP card, follow
 * button, signature and counters. setInfo is the main entry point. It fills every part from a
 * UserProfile and uses the profile's page type to choose between a works counter and a play-time
 * counter, and between a words counter and a collection counter. Taps on the avatar, VIP card,
 * level, collection, following and fans areas, and on the follow button, go to the
 * HomeContract.Presenter stored by setOnHeadListener. Until that presenter is set, the taps do
 * nothing.
 */
package com.belvivia.shanyi.feature.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BaseLayout;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.home.HomeContract;
import com.belvivia.shanyi.feature.home.model.UserProfile;
import com.belvivia.shanyi.feature.user.myhonor.authordialog.AuthorDialog;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;

/**
 * 个人头部试图
 */

public class HomeUserView extends BaseLayout {

    @BindView(R.id.home_user_avatar_view)
    AvatarView avatarView;
    @BindView(R.id.home_user_attention_view)
    AttentionView attentionView;
    @BindView(R.id.home_user_nickname)
    TextView nickname;
    @BindView(R.id.home_user_vip_card)
    ImageView vipCard;
    @BindView(R.id.home_user_gender)
    ImageView ivGender;
    @BindView(R.id.home_user_level_view)
    LevelView levelView;
    @BindView(R.id.home_user_signature)
    ExpandableTextView signature;
    @BindView(R.id.home_user_collect_count)
    TextView collectCount;
    @BindView(R.id.home_user_collect_view)
    View collectView;
    @BindView(R.id.home_user_follow_count)
    TextView followCount;
    @BindView(R.id.home_user_follow_view)
    View followView;
    @BindView(R.id.home_user_fans_count)
    TextView fansCount;
    @BindView(R.id.home_user_fans_view)
    View fansView;
    @BindView(R.id.home_user_words_count)
    TextView wordsCount;
    @BindView(R.id.home_user_words_view)
    View wordsView;
    @BindView(R.id.home_user_time_works_view)
    TimeWorksView timeWorksView;

    /**
     * Receives every click from this header. Each handler checks it for null at click time.
     */
    private HomeContract.Presenter presenter;

    public HomeUserView(@NonNull Context context) {
        super(context);
    }

    public HomeUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_home_user;
    }

    /**
     * 游玩时长，按照小时处理
     */
    private String formatMinutes(String minutesStr) {
        // Rounds up to whole hours: 120 minutes gives 2, while 90 gives 1 plus 1 for the leftover
        // 30, so 2. The text must hold a whole number, since Long.parseLong throws
        // NumberFormatException otherwise.
        long minutes = Long.parseLong(minutesStr);
        if (minutes % 60 == 0L) {
            return String.valueOf(minutes / 60);
        } else {
            long hours = minutes / 60;
            hours += 1;
            return String.valueOf(hours);
        }
    }

    private void bindAvatar(final UserInfo user) {
        avatarView.setAvatarUrl(user.getAvatar());
        avatarView.setFrameUrl(user.getPhotoFrameImg());
        // Tapping the signed badge opens an AuthorDialog on the top activity from ActivityStack,
        // showing whether the user is verified and the official description.
        avatarView.setSigned(user.isAuthor(), user.isVerified(), view -> {
            new AuthorDialog(user.isVerified(), "" + user.getOfficialDesc()).showFromActivity(ActivityStack.getInstance().getTopPassiveActivity());
        });
    }

    private void setGender(int gender) {
        // 1 表示为男，2 表示为女
        if (gender == 1) {
            ivGender.setImageResource(R.mipmap.app_icon_sex_man);
        } else if (gender == 2) {
            ivGender.setImageResource(R.mipmap.app_icon_sex_woman);
        }
        // Any value other than 1 or 2 hides the icon and leaves whatever image it last had.
        ViewUtils.setVisible(ivGender, gender == 1 || gender == 2);
    }

    private void setLevel(int level) {
        // A level of zero or below hides the view, but the level is still passed to it.
        ViewUtils.setVisible(levelView, level > 0);
        if (levelView != null) {
            levelView.setLevel(level);
        }
    }

    private void setVipCard(boolean isVip, int level) {
        VipCardImages.setSkIcon(vipCard, isVip, level);
    }

    public void setAttention(String uid, int status) {
        // On the signed-in user's own page, the button becomes an edit-profile button whatever
        // status is passed.
        if (AccountManager.isCurrentUserIdString(uid)) {
            attentionView.setIcon(false);
            attentionView.setText("编辑资料");
            attentionView.setTextSize(12f);
            attentionView.setTextColor(ResourceHelper.getColor(R.color.white));
            attentionView.setBackgroundResource(R.drawable.app_home_attention_bg);
        } else {
            // Statuses 0 and 2 share one style, while 1 and 3 use the followed background with
            // different text and icons. Any other value leaves the button styled as a previous
            // call left it.
            if (status == 0 || status == 2) {
                attentionView.setIcon(true);
                attentionView.setText("关注");
                attentionView.setTextColor(Color.WHITE);
                attentionView.setIconResource(R.drawable.app_icon_attention_add);
                attentionView.setBackgroundResource(R.drawable.app_home_attention_bg);
            } else if (status == 1) {
                attentionView.setIcon(false);
                attentionView.setText("已关注");
                attentionView.setTextColor(Color.parseColor("#CCFFFFFF"));
                attentionView.setIconResource(R.drawable.app_icon_attention_add);
                attentionView.setBackgroundResource(R.drawable.app_home_followed_bg);
            } else if (status == 3) {
                attentionView.setIcon(true);
                attentionView.setText("互关");
                attentionView.setTextColor(Color.parseColor("#CCFFFFFF"));
                attentionView.setIconResource(R.mipmap.app_icon_attention_together3);
                attentionView.setBackgroundResource(R.drawable.app_home_followed_bg);
            }
        }

        // The listener is replaced on every call, so repeated calls do not stack handlers.
        attentionView.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onAttentionClick();
            }
        });
    }

    public void setCollectCount(int count) {
        collectCount.setText(NumberUtils.formatCount(count));
    }

    public void setFansCount(int count) {
        fansCount.setText(NumberUtils.formatCount(count));
    }

    public void setFollowCount(int count) {
        followCount.setText(NumberUtils.formatCount(count));
    }

    public void setSignature(String sign) {
        signature.setResText(sign);
    }

    public void setWordsCount(String count) {
        // The count arrives as text and is parsed first; non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        wordsCount.setText(NumberUtils.formatCount(Integer.parseInt(count)));
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {

    }

    @OnClick(R.id.home_user_avatar_view)
    void onAvatarClick() {
        if (presenter != null) {
            presenter.onHeadClick();
        }
    }

    @OnClick(R.id.home_user_vip_card)
    void onVipCardClick() {
        if (presenter != null) {
            presenter.onHonorClick();
        }
    }

    @OnClick(R.id.home_user_level_view)
    void onLevelClick() {
        if (presenter != null) {
            presenter.onLevelClick();
        }
    }

    @OnClick(R.id.home_user_collect_view)
    void onCollectClick() {
        if (presenter != null) {
            presenter.onWorkClick();
        }
    }

    @OnClick(R.id.home_user_follow_view)
    void onFollowClick() {
        if (presenter != null) {
            presenter.onFollowingClick();
        }
    }

    @OnClick(R.id.home_user_fans_view)
    void onFansClick() {
        if (presenter != null) {
            presenter.onFollowersClick();
        }
    }

    public void setInfo(UserProfile profile) {
        UserInfo user = profile.getUserInfo();
        // The level comes from the profile itself, while the other header fields come from its
        // nested UserInfo.
        setLevel(profile.getLevel());
        setGender(user.getSex());
        setVipCard(user.isCardVip(), user.getCardLevel());
        ViewUtils.setText(nickname, user.getNickname());
        bindAvatar(user);
        // Each of the three game groups is optional and counts as 0 when absent. For example,
        // totals of 2, absent and 5 give 7.
        int carryDogTotal = 0;
        if (null != profile.getGame()) {
            carryDogTotal = profile.getGame().getTotal();
        }
        int qdTotal = 0;
        if (null != profile.getQdGame()) {
            qdTotal = profile.getQdGame().getTotal();
        }
        int liteTotal = 0;
        if (null != profile.getLiteGame()) {
            liteTotal = profile.getLiteGame().getTotal();
        }
        //当前游戏数量
        int total = carryDogTotal + qdTotal + liteTotal;
        // Page type two shows the summed game count. The other page type shows play time converted
        // to hours by formatMinutes.
        if (profile.isPageTypeTwo()) {
            timeWorksView.setWorksState(profile.isPageTypeTwo(), total + "");
        } else {
            timeWorksView.setWorksState(profile.isPageTypeTwo(), formatMinutes(profile.getPlayTime()));
        }

        // Missing follow data shows 0.
        setFollowCount(null != profile.getFollow() ? profile.getFollow().getTotal() : 0);
        setFansCount(profile.getFansTotal());

        // Only one of the words and collection counters is visible at a time, chosen by the same
        // page type as the time/works counter above.
        if (profile.isPageTypeTwo()) {
            collectView.setVisibility(GONE);
            wordsView.setVisibility(VISIBLE);
            setWordsCount(profile.getWordTotal());
        } else {
            collectView.setVisibility(VISIBLE);
            wordsView.setVisibility(GONE);
            setCollectCount(null != profile.getCollection() ? profile.getCollection().getTotal() : 0);
        }

        // Passes the profile owner's id so setAttention can tell the signed-in user's own page
        // from someone else's.
        setAttention(user.getUid(), profile.getRelationStatus());
        // Signature priority: the author description if it is non-empty, else the user's own sign,
        // else a fixed placeholder text.
        if (TextUtils.isEmpty(profile.getAuthorAbout())) {
            if (TextUtils.isEmpty(profile.getSign())) {
                setSignature("这个人很懒，连签名都不写");
            } else {
                setSignature(profile.getSign());
            }
        } else {
            setSignature(profile.getAuthorAbout());
        }
    }

    /**
     * Stores the presenter used by all of this header's click handlers and by the follow button.
     */
    public void setOnHeadListener(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
