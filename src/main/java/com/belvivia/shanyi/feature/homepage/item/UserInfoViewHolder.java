/*
 * Fills a user-profile header from presenter calls. The presenter pushes data through the
 * PassiveView setters. These write text, visibility and runtime-built rows of icons into views
 * bound by ButterKnife, and every click handler reports straight back to the presenter. Large fan
 * and word totals switch to a 万 unit, and small social counts are capped at 99+. setUserType
 * decides whether author stats or player stats are shown. setHorBadges hides the honor section
 * each time it runs, and the section is shown only by updateHonorVisibility with initial false.
 */
package com.belvivia.shanyi.feature.homepage.item;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.homepage.model.AchievementInfo;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.vip.VipCardUtils;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserInfoViewHolder extends AbstractViewHolder<UserInfoContract.Presenter> implements
        UserInfoContract.PassiveView {

    @BindView(R.id.userinfo_name)
    TextView tvName;
    @BindView(R.id.userinfo_avatar_view)
    AvatarView avatarView;
    @BindView(R.id.userinfo_level)
    LevelView levelView;
    @BindView(R.id.userinfo_vip_card)
    ImageView vipCard;
    @BindView(R.id.userinfo_gender)
    ImageView ivGender;
    @BindView(R.id.userinfo_about_line)
    View aboutLine;
    @BindView(R.id.userinfo_word_total)
    TextView wordTotal;
    @BindView(R.id.userinfo_bg_img)
    View bgImg;
    @BindView(R.id.userinfo_word_total_layout)
    View wordView;

    @BindView(R.id.userinfo_game_total)
    TextView gameTotal;
    @BindView(R.id.userinfo_game_total_layout)
    View gameView;
    @BindView(R.id.userinfo_fans_total)
    TextView fansTotal;
    @BindView(R.id.userinfo_fans_total_layout)
    View fansView;
    @BindView(R.id.userinfo_play_time)
    TextView playTime;
    @BindView(R.id.userinfo_play_time_layout)
    View playView;
    @BindView(R.id.userinfo_collection)
    TextView collect;
    @BindView(R.id.userinfo_attention)
    TextView attention;
    @BindView(R.id.userinfo_comment)
    TextView comment;
    @BindView(R.id.userinfo_circle)
    TextView circle;
    @BindView(R.id.userinfo_topic)
    TextView topic;
    @BindView(R.id.userinfo_hor_badge)
    LinearLayout horBadgeLayout;
    @BindView(R.id.userinfo_hor_badge_layout)
    View horBadgeParent;
    @BindView(R.id.userinfo_badge)
    LinearLayout badgeLayout;
    @BindView(R.id.userinfo_badge_layout)
    View badgeParent;
    @BindView(R.id.userinfo_achievement)
    LinearLayout achievementLayout;
    @BindView(R.id.userinfo_achievement_layout)
    View achievementParent;
    @BindView(R.id.userinfo_honor_title)
    TextView honorTitle;
    @BindView(R.id.userinfo_honor_layout)
    View honorView;

    @BindView(R.id.content)
    EllipsizeTextView authorAbout;
    @BindView(R.id.userinfo_author_about_show_all)
    TextView authorShowAll;

    /**
     * Handed to the about text view on each setAbout call; nothing in this class changes it.
     */
    private int dealOtherLine = 1;

    UserInfoViewHolder(View view) {
        super(view);
    }

    /**
     * The about text starts clamped to two lines. The ellipsize callback shows the "show all" link
     * only while the text is actually cut off.
     */
    @Override
    protected void initViews() {
        authorAbout.setMaxLines(2);
        authorAbout.setOnEllipsizeListener(this::setShowAllVisible);
        authorAbout.setOnClickListener(this::onAuthorAboutClick);
        authorShowAll.setOnClickListener(this::onShowAllClick);
    }


    private void setShowAllVisible(EllipsizeTextView textview, boolean isEllipsized){
        ViewUtils.setVisible(authorShowAll, isEllipsized);
    }

    /**
     * Tapping the text or the "show all" link raises the limit to 20 lines. Neither handler hides
     * the link itself; that is left to the ellipsize callback.
     */
    private void onAuthorAboutClick(View view){
        authorAbout.setMaxLines(20);
    }
    private void onShowAllClick(View view){
        authorAbout.setMaxLines(20);
    }

    /**
     * The edit entry forwards taps to the presenter through onAvatarEdit.
     */
    @Override
    public void setAvatar(String url, String frame, boolean hasNew, boolean isShow) {
        avatarView.setAvatarUrl(url);
        avatarView.setFrameUrl(frame);
        avatarView.setEditEntry(hasNew, isShow,this::onAvatarEdit);
    }

    private void onAvatarEdit(View view){
        getPresenter().onAvatarEditClick();
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setGameTotal(int gameCount) {
        // The game count is shown in full, with no unit abbreviation or cap.
        ViewUtils.setText(gameTotal, gameCount + "");
    }

    /**
     * Counts above 9999 are divided by 10000 and followed by a small 万. For example, 12345 becomes
     * 1.2345 before NumberUtils.format, while 9999 is shown as "9999".
     */
    @Override
    public void setFansTotal(int fansCount) {
        String count_tv = fansCount + "";
        if (fansCount > 9999) {
            double result = fansCount / 10000.0;
            String resultStr = NumberUtils.format(result);
            Spanned resultSpan = Html.fromHtml(resultStr + "<font><small>万</font></small>");
            fansTotal.setText(resultSpan);
        } else {
            ViewUtils.setText(fansTotal, count_tv);
        }
    }

    @Override
    public void setWordTotal(String wordCount) {
        // An empty or null string leaves the previous text unchanged. Otherwise it must parse as a
        // number, or Double.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(wordCount)) {
            double total = Double.valueOf(wordCount);
            if (total > 9999) {
                double result = total / 10000.0;
                String resultStr = NumberUtils.format(result);
                Spanned resultSpan = Html.fromHtml(resultStr + "<font><small>万</font></small>");
                wordTotal.setText(resultSpan);
            } else {
                // At or below 9999 the original string is shown unchanged, not the parsed double.
                ViewUtils.setText(wordTotal, wordCount);
            }
        }
    }

    @Override
    public void setPlayTime(String playCount) {
        // The string is parsed as an integer count of minutes. TimeUtils returns HTML, which is
        // rendered through Html.fromHtml.
        if (!TextUtils.isEmpty(playCount)) {
            String pt = TimeUtils.formatMinutesHtml(Integer.valueOf(playCount));
            Spanned resultSpan = Html.fromHtml(pt);
            playTime.setText(resultSpan);
        }
    }

    @Override
    public void setAbout(String about) {
        // The line setting is applied before the text so that it is in effect when the new text is
        // measured.
        authorAbout.setDealOtherLine(dealOtherLine);
        ViewUtils.showText(authorAbout, about);
    }

    @Override
    public void setCollectCount(int collectCount) {
        // Each label starts with a newline so the count and the two-character label sit on
        // separate lines.
        collect.setText(buildCountText("\n收藏", collectCount));
    }

    @Override
    public void setAttentionCount(int attentionCount) {
        attention.setText(buildCountText("\n关注", attentionCount));
    }

    @Override
    public void setCommentCount(int commentCount) {
        comment.setText(buildCountText("\n评论", commentCount));
    }

    @Override
    public void setCircleCount(int circleCount) {
        circle.setText(buildCountText("\n圈子", circleCount));
    }

    @Override
    public void setTopicCount(int topicCount) {
        topic.setText(buildCountText("\n话题", topicCount));
    }

    /**
     * Type 2 shows game, fan and word totals with the violet background. Any other value shows
     * play time and the about section with the blue background.
     */
    @Override
    public void setUserType(int userType) {
        // 2 为作者
        if (userType == 2){
            ViewUtils.setVisible(gameView, true);
            ViewUtils.setVisible(fansView, true);
            ViewUtils.setVisible(wordView, true);
            ViewUtils.setVisible(playView, false);
            ViewUtils.setVisible(findView(R.id.userinfo_about_layout), false);
            bgImg.setBackgroundResource(R.mipmap.app_img_user_bg_violet);
        } else{
            ViewUtils.setVisible(gameView, false);
            ViewUtils.setVisible(fansView, false);
            ViewUtils.setVisible(wordView, false);
            ViewUtils.setVisible(playView, true);
            ViewUtils.setVisible(findView(R.id.userinfo_about_layout), true);
            bgImg.setBackgroundResource(R.mipmap.app_img_user_bg_blue);
        }
    }

    /**
     * Builds "count\nlabel", with any count above 99 replaced by "99+". For example, 150 with
     * "\n收藏" gives "99+\n收藏".
     */
    private SpannableString buildCountText(String label, int count) {
        String textContent = "";
        if (count > 99) {
            textContent = "99+" + label;
        } else {
            textContent = count + label;
        }

        SpannableString ss = new SpannableString(textContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ResourceHelper.getColor(R.color.font_gray_fans));
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(DimenUtils.dp2px(12));
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);

        // The last two characters are exactly the label, because every caller passes a newline
        // plus two characters. A longer label would leave part of it unstyled.
        ss.setSpan(colorSpan, textContent.length() - 2, textContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(textSizeSpan, textContent.length() - 2, textContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, textContent.length() - 2, textContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Old icons are removed before the null check, so passing null clears the row without touching
     * the placeholder or the total.
     */
    @Override
    public void setBadges(Badge result) {
        badgeLayout.removeAllViews();
        if (result == null)
            return;

        int wholeTotal = result.getTotal();
        // The empty placeholder shows only when the total is zero or less. The "全部徽章·N" total
        // label shows only when it is positive.
        ViewUtils.setShown(findView(R.id.userinfo_badge_null), wholeTotal > 0 ? false : true);
        ViewUtils.setVisible(findView(R.id.userinfo_badge_total), wholeTotal > 0 ? true : false);

        if (wholeTotal > 0){
            ViewUtils.setText(findView(R.id.userinfo_badge_total), "全部徽章·" + wholeTotal);
            List<String> imgs = result.getImages();
            // With a positive total but no image list, the label is updated and the row stays
            // empty.
            if (StringUtils2.isEmpty(imgs)) {
                return;
            }
            for (int i = 0; i < imgs.size(); i++) {
                ImageView imgView = new ImageView(getContext());
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                        DimenUtils.dp2px(32), DimenUtils.dp2px(32));
                // Each icon gets an eighth of the screen width minus the 20dp side paddings, less
                // its own 32dp. For example, at density 3 on 1080px: (1080 − 120) / 8 − 96 = 24,
                // so 12px goes on each side. Narrow screens clamp the margin to 0.
                int margin = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(20 * 2)) / 8 - DimenUtils.dp2px(32);
                margin = margin < 0 ? 0 : margin;
                imgParams.setMargins(margin / 2, 0, margin / 2, 0);
                imgView.setLayoutParams(imgParams);
                GlideImageLoader.loadBadge(imgView, imgs.get(i));
                badgeLayout.addView(imgView);
            }
        }
    }


    /**
     * A horizontal variant of the badge row: icons are spaced by a fixed gap, and the whole parent
     * is hidden when there are no badges.
     */
    @Override
    public void setHorBadges(Badge result) {
        // The honor line, title and section are hidden first. They reappear only through a later
        // updateHonorVisibility call with initial false.
        updateHonorVisibility(true, null, null);
        horBadgeLayout.removeAllViews();
        if (result == null)
            return;

        int wholeTotal = result.getTotal();
        if (wholeTotal > 0) {
            ViewUtils.setVisible(horBadgeParent, true);
            ViewUtils.setText(findView(R.id.userinfo_hor_badge_total), "全部徽章·" + wholeTotal);
            List<String> imgs = result.getImages();
            if (StringUtils2.isEmpty(imgs)) {
                return;
            }
            for (int i = 0; i < imgs.size(); i++) {
                ImageView imgView = new ImageView(getContext());
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                        DimenUtils.dp2px(32), DimenUtils.dp2px(32));
                // A fixed 5dp right gap lets the row grow with the icon count instead of fitting
                // eight across the screen.
                imgParams.setMargins(0, 0, DimenUtils.dp2px(5), 0);
                imgView.setLayoutParams(imgParams);
                GlideImageLoader.loadBadge(imgView, imgs.get(i));
                horBadgeLayout.addView(imgView);
            }
        } else {
            ViewUtils.setVisible(horBadgeParent, false);
        }
    }

    /**
     * Works like setBadges, with the same null and empty handling and eighth-width spacing. Here
     * each icon is a RatioShapeImageView with a 6 corner radius, and the total label reads
     * "全部成就·N".
     */
    @Override
    public void setAchievements(AchievementInfo result) {
        achievementLayout.removeAllViews();
        if (result == null)
            return;

        int wholeTotal = result.getTotal();
        ViewUtils.setShown(findView(R.id.userinfo_achievement_null), wholeTotal > 0 ? false : true);
        ViewUtils.setVisible(findView(R.id.userinfo_achievement_total), wholeTotal > 0 ? true : false);

        if (wholeTotal > 0) {
            ViewUtils.setText(findView(R.id.userinfo_achievement_total), "全部成就·" + wholeTotal);
            ArrayList<String> imgs = result.getImages();
            if (StringUtils2.isEmpty(imgs)) {
                return;
            }
            for (int i = 0; i < imgs.size(); i++) {
                RatioShapeImageView imgView = new RatioShapeImageView(getContext());
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                        DimenUtils.dp2px(32), DimenUtils.dp2px(32));
                int margin = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(20 * 2)) / 8 - DimenUtils.dp2px(32);
                margin = margin < 0 ? 0 : margin;
                imgParams.setMargins(margin / 2, 0, margin / 2, 0);
                imgView.setLayoutParams(imgParams);
                imgView.setRoundRadius(6);
                GlideImageLoader.loadBadge(imgView, imgs.get(i));
                achievementLayout.addView(imgView);
            }
        }
    }

    @Override
    public void updateHonorVisibility(boolean initial, Badge badge, AchievementInfo ach) {
        // The section is shown only when initial is false and at least one of the badge or
        // achievement totals is positive. Null arguments count as empty.
        if (!initial && ((badge != null && badge.getTotal() > 0) || (ach != null && ach.getTotal() > 0))) {
            ViewUtils.setVisible(aboutLine, true);
            ViewUtils.setVisible(honorTitle, true);
            ViewUtils.setVisible(honorView, true);
        } else {
            ViewUtils.setVisible(aboutLine, false);
            ViewUtils.setVisible(honorTitle, false);
            ViewUtils.setVisible(honorView, false);
        }
    }

    @Override
    public void setLevel(int lv) {
        // A level of 0 or less hides the view, but the level is still passed to it.
        ViewUtils.setVisible(levelView, lv > 0);
        if (levelView != null) {
            levelView.setLevel(lv);
        }
    }

    @Override
    public void setHonorTitle(boolean isSelf) {
        // Fake bold is set on the paint each call, so the title renders bold whichever text is
        // chosen.
        honorTitle.getPaint().setFakeBoldText(true);
        ViewUtils.setText(honorTitle, isSelf ? "我的荣誉" : "Ta的荣誉");
    }

    @Override
    public void setGender(int gender) {
        // 1 selects the male icon and 2 the female icon. Any other value hides the icon and leaves
        // its previous image in place.
        if (gender == 1) {
            ivGender.setImageResource(R.mipmap.app_icon_male);
        } else if (gender == 2) {
            ivGender.setImageResource(R.mipmap.app_icon_famale);
        }
        ViewUtils.setVisible(ivGender, gender == 1 || gender == 2);
    }

    @Override
    public void setVipCard(boolean isVip, int level) {
        VipCardUtils.showVipCard(vipCard, isVip, level);
    }

    /****** 以下为点击事件 *******/

    @OnClick(R.id.userinfo_avatar_view)
    void onAvatarClick() {
        getPresenter().onAvatarClick();
    }

    @OnClick(R.id.userinfo_collection)
    void onCollectClick() {
        getPresenter().onCollectClick();
    }

    @OnClick(R.id.userinfo_attention)
    void onAttentionClick() {
        getPresenter().onAttentionClick();
    }

    @OnClick(R.id.userinfo_comment)
    void onCommentClick() {
        getPresenter().onCommentClick();
    }

    @OnClick(R.id.userinfo_circle)
    void onCircleClick() {
        getPresenter().onCircleClick();
    }

    @OnClick(R.id.userinfo_topic)
    void onTopicClick() {
        getPresenter().onTopicClick();
    }

    /**
     * The vertical and horizontal badge titles share one handler, so both open the same badge
     * action.
     */
    @OnClick({R.id.userinfo_badge_title, R.id.userinfo_hor_badge_title})
    void onBadgeClick() {
        getPresenter().onBadgeClick();
    }

    @OnClick(R.id.userinfo_level)
    void onLevelClick() {
        getPresenter().onLevelClick();
    }

    @OnClick(R.id.userinfo_achievement_title)
    void onAchievementClick() {
        getPresenter().onAchievementClick();
    }

    @OnClick(R.id.userinfo_vip_card)
    void onVipCardClick() {
        getPresenter().onVipCardClick();
    }
}
