/*
 * Full-screen dialog that renders one badge and, when the badge has siblings, a horizontal strip
 * of those siblings separated by progress bars. The presenter calls showBadge, which fills the
 * name and image and then calls showAdornState, showReceiveState, showEndTime and showExpired in
 * that order. Each of these can overwrite the same adorn button's text, colour, background and
 * enabled state, so the last one that applies wins. Tapping a sibling enlarges it, shrinks the
 * previous one, hands that badge to the presenter through setBadge and re-renders without
 * rebuilding the strip. Button taps go to the presenter, except close, which dismisses the dialog.
 */
package com.belvivia.shanyi.feature.user.myhonor.bigbadge;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.Condition;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class BigBadgeFragment extends PassiveDialogFragment<BigBadgeContract.Presenter> implements BigBadgeContract.BigBadgeView, View.OnClickListener {
    private ImageView closeButton;
    private TextView nameText;
    private ImageView badgeImage;
    private TextView adornButton;
    private TextView frameView;
    private TextView firstText;
    private TextView secondText;
    private TextView detailButton;
    private LinearLayout brotherLayout;
    private HorizontalScrollView brotherScrollView;
    /**
     * Position in the sibling list of the badge shown enlarged. It is shared by the tap handlers
     * and the deferred scroll, and is reset only when the strip is built.
     */
    private int selectedIndex;
    private TextView endTimeText;

    public BigBadgeFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_big_badge);
        getAppConfig().setSizeDp(-1, -1);
        selectedIndex = 0;
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setImage(String image) {
        GlideImageLoader.loadBadge(badgeImage, image);
    }

    @Override
    public void showAdornState(boolean isReceive, boolean isAdorn) {
        // Re-enabled on every call because showReceiveState, showEndTime and showExpired can leave
        // the button disabled from a previously shown sibling.
        adornButton.setEnabled(true);
        // A receivable badge gets an unselected orange receive button. Otherwise the button is
        // selected and shows either the hard-coded worn label in orange outline or the adorn label
        // on solid orange.
        if (isReceive) {
            ViewUtils.setSelected(adornButton, false);
            adornButton.setText(getString(R.string.receive));
            adornButton.setTextColor(ResourceHelper.getColor(R.color.white));
            adornButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange);
        } else {
            ViewUtils.setSelected(adornButton, true);
            if (isAdorn) {
                adornButton.setText("已佩戴");
                adornButton.setTextColor(ResourceHelper.getColor(R.color.orange));
                adornButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange_line);
            } else {
                adornButton.setText(getString(R.string.adorn));
                adornButton.setTextColor(ResourceHelper.getColor(R.color.white));
                adornButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange);
            }
        }
    }

    @Override
    public void setDetailVisible(boolean visible) {
        // Only toggles the selected state of the detail button; its visibility is left as the
        // layout sets it.
        ViewUtils.setSelected(detailButton, visible);
    }

    @Override
    public void setFirstTip(String firstTip) {
        if (StringUtils2.isEmpty(firstTip)) {
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift
            // between badges with and without tips.
            firstText.setVisibility(View.INVISIBLE);
        } else {
            firstText.setVisibility(View.VISIBLE);
            firstText.setText(firstTip);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // All three buttons route to onClick, which dispatches by view id.
        ViewUtils.setOnClickListener(closeButton, this);
        ViewUtils.setOnClickListener(adornButton, this);
        ViewUtils.setOnClickListener(detailButton, this);
    }

    @Override
    public void setSecondTip(String secondTip) {
        // Same rule as the first tip: empty text hides the line but keeps its space.
        if (StringUtils2.isEmpty(secondTip)) {
            secondText.setVisibility(View.INVISIBLE);
        } else {
            secondText.setVisibility(View.VISIBLE);
            secondText.setText(secondTip);
        }
    }

    @Override
    public void initView() {
        super.initView();
        closeButton = findView(R.id.big_badge_close);
        nameText = findView(R.id.big_badge_name);
        badgeImage = findView(R.id.big_badge_image);
        endTimeText = findView(R.id.big_badge_end_time);
        adornButton = findView(R.id.big_badge_adorn);
        firstText = findView(R.id.big_badge_first);
        secondText = findView(R.id.big_badge_second);
        frameView = findView(R.id.badge_image_frame);
        detailButton = findView(R.id.big_badge_detail);
        brotherLayout = findView(R.id.big_badge_brother);
        brotherScrollView = findView(R.id.big_badge_brother_scrollview);
        // The badge image width is two fifths of the screen, e.g. 432 px on a 1080 px screen; the
        // second argument is 20 on tablets and 75 otherwise.
        ViewUtils.resize(badgeImage, DimenUtils.getScreenWidth() * 2 / 5, DimenUtils.isTablet() ? 20 : 75);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is configured on every resume; getDialog and getWindow can both be null, so
        // each is checked before use.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // No-limits layout, a transparent background and a match-parent size let the
                // content cover the whole screen with no default dialog frame.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(drawable);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void showBadge(Badge badge, boolean isFirst) {
        // The sibling strip is built only on the first render and only when there are at least two
        // siblings. Sibling taps call back with isFirst false, so the strip is not appended a
        // second time, since showBrotherBadges adds views without clearing the layout.
        if (isFirst && (badge.getBrothers() != null && badge.getBrothers().size() > 1)) {
            // The current badge is located among its siblings by id; if no id matches, the first
            // sibling is treated as selected.
            int currentIndex = 0;
            for (int i = 0; i < badge.getBrothers().size(); i++) {
                if (badge.getId().equals(badge.getBrothers().get(i).getId())) {
                    currentIndex = i;
                    break;
                }
            }
            showBrotherBadges(badge.getBrothers(), currentIndex);

        }
        setName(badge.getName());
        setImage(badge.getImgUrl());
        showAdornState(badge.isReceivable(), badge.isAdorned());
        // Can hide the button, or relabel it for an external receive link, after showAdornState
        // has styled it.
        showReceiveState(badge.isReceivable(), badge.isStatusEnded(), badge.isPc(), badge.isRedirectOne());

        // A non-empty jump link marks the detail button selected.
        setDetailVisible(!StringUtils2.isEmpty(badge.getJumpLink()));
        showEndTime(badge);

        String firstTip = "";
        String secondTip = "";
        // Only the first condition feeds the tips. For description D, current 3 and total 10, the
        // tips are D and a progress line ending in 3/10. An empty current blanks the second tip. A
        // finished user status replaces the first tip with a global-rank line and moves D to the
        // second. A non-empty condition tip overrides the second tip last.
        if (!StringUtils2.isEmptyList(badge.getConditions())) {
            Condition condition = badge.getConditions().get(0);
            firstTip = condition.getDescription();
            secondTip = "当前进度 " + condition.getCurrent() + "/" + condition.getTotal();
            if (StringUtils2.isEmpty(condition.getCurrent())) {
                secondTip = "";
            }
            if (badge.isUserStatusEnded()) {
                firstTip = "你是全球第" + badge.getRank() + "位获得该徽章";
                secondTip = condition.getDescription();
            }
            if (!StringUtils2.isEmpty(condition.getTip())) {
                secondTip = condition.getTip();
            }
            setFirstTip(firstTip);
            setSecondTip(secondTip);
        } else {
            // With no conditions the second tip is cleared; a finished user status shows the rank
            // line and returns before the expiry check below.
            setSecondTip("");
            if (badge.isUserStatusEnded()) {
                setFirstTip("你是全球第" + badge.getRank() + "位获得该徽章");
                return;
            } else {
                setFirstTip("");
            }
        }

        // Runs last, so the already-ended label overrides whatever the earlier steps put on the
        // button.
        if (badge.isStatusEnded()) {
            showExpired(badge.isEnd());
        }
    }

    @Override
    public void showEndTime(Badge badge) {
        // An ended badge shows its wear expiry from getEndAt; any other badge shows its receive
        // window from the start and end receive times. In each branch, a time type or receive
        // limit of 2 hides the line. An end flag also turns the adorn button into a disabled grey
        // expired button.
        if (badge.isStatusEnded()) {
            if (badge.getTimeType() == 2) {
                ViewUtils.setVisible(endTimeText, false);
            } else {
                if (badge.isEnd()) {
                    ViewUtils.setVisible(endTimeText, true);
                    ViewUtils.setVisible(adornButton, true);
                    adornButton.setEnabled(false);
                    adornButton.setText("已过期");
                    adornButton.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
                    adornButton.setBackgroundResource(R.drawable.app_shape_ellipse_tag_uncheck);
                    // Text is replaced only when the date is non-empty, so an empty date leaves
                    // whatever the line held before, e.g. from a previously shown sibling.
                    if (!StringUtils2.isEmpty(badge.getEndAt())) {
                        endTimeText.setText("佩戴有效期：" + badge.getEndAt() + "到期");
                    }
                } else {
                    ViewUtils.setVisible(endTimeText, true);
                    if (!StringUtils2.isEmpty(badge.getEndAt())) {
                        endTimeText.setText("佩戴有效期：" + badge.getEndAt() + "到期");
                    }
                }
            }
        } else {
            if (badge.getReceiveLimit() == 2) {
                ViewUtils.setVisible(endTimeText, false);
            } else {
                if (badge.isReceiveEndFlag()) {
                    ViewUtils.setVisible(endTimeText, true);
                    ViewUtils.setVisible(adornButton, true);
                    adornButton.setEnabled(false);
                    adornButton.setText("已过期");
                    adornButton.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
                    adornButton.setBackgroundResource(R.drawable.app_shape_ellipse_tag_uncheck);
                    if (!StringUtils2.isEmpty(badge.getStartReceiveTime())) {
                        endTimeText.setText("限时领取：" + badge.getStartReceiveTime() + "-" + badge.getEndReceiveTime());
                    }
                } else {
                    ViewUtils.setVisible(endTimeText, true);
                    if (!StringUtils2.isEmpty(badge.getStartReceiveTime())) {
                        endTimeText.setText("限时领取：" + badge.getStartReceiveTime() + "-" + badge.getEndReceiveTime());
                    }
                }
            }
        }
    }

    @Override
    public void showReceiveState(boolean isReceivable, boolean statusEnded, boolean only_pc, boolean externalLink) {
        // Receivable or ended badges hide the frame and show the button. An external-link badge
        // that has not ended gets an enabled button with a hard-coded go-receive label, keeping
        // the colours from showAdornState.
        if (isReceivable || statusEnded) {
            //可领取，已结束
            frameView.setVisibility(View.GONE);
            adornButton.setVisibility(View.VISIBLE);
            if (externalLink && !statusEnded) {
                adornButton.setEnabled(true);
                adornButton.setVisibility(View.VISIBLE);
                adornButton.setText("前往领取");
            }
        } else {
            // Badges that are neither receivable nor ended show the frame. The button is then
            // either a disabled grey PC-only label or hidden while still taking its space.
            frameView.setVisibility(View.VISIBLE);
            if (only_pc) {
                adornButton.setEnabled(false);
                adornButton.setText(getString(R.string.only_receive_pc));
                adornButton.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
                adornButton.setVisibility(View.VISIBLE);
                adornButton.setBackgroundResource(R.drawable.app_shape_ellipse_tag_uncheck);
            } else {
                adornButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showExpired(boolean isExpired) {
        // A false flag leaves the button as earlier calls set it rather than restoring it.
        if (!isExpired) {
            return;
        }
        adornButton.setText(getString(R.string.already_end));
        adornButton.setEnabled(false);
        adornButton.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
        adornButton.setBackgroundResource(R.drawable.app_shape_ellipse_tag_uncheck);
    }


    @Override
    public void showBrotherBadges(List<Badge> brothers, int currentIndex) {
        // Each sibling adds two children to brotherLayout, a progress bar and then an image, so
        // sibling i's image is child 2i+1.
        selectedIndex = currentIndex;
        for (int i = 0; i < brothers.size(); i++) {
            // 进度条
            ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The first bar is 26dp wide and the rest 55dp, all 4dp high; the margins are 5 raw
            // pixels, not dp.
            int width = (i == 0 ? Integer.valueOf(DimenUtils.dp2px(26) + "") : Integer.valueOf(DimenUtils.dp2px(55) + ""));
            int height = (Integer.valueOf(DimenUtils.dp2px(4) + ""));
            LinearLayout.LayoutParams progressLayouTparams = new LinearLayout.LayoutParams(width, height);
            progressLayouTparams.setMargins(5, 0, 5, 0);
            progressBar.setLayoutParams(progressLayouTparams);
            Drawable drawable = ResourceHelper.getDrawable2(R.drawable.app_layer_list_progress_primary_round);
            progressBar.setProgressDrawable(drawable);
            progressBar.setMax(100);
            // Progress is a fraction string scaled to the bar's 0-100 range, e.g. "0.35" becomes
            // 35; a missing value fills the bar.
            if (brothers.get(i).getProgress() != null) {
                int progress = (int) (Float.valueOf(brothers.get(i).getProgress()) * 100);
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(100);
            }
            brotherLayout.addView(progressBar);
            // 图片
            ImageView badgeView = new ImageView(getContext());
            // The selected sibling's image is 50dp square and the others 40dp.
            if (selectedIndex == i) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.valueOf(DimenUtils.dp2px(50) + ""), Integer.valueOf(DimenUtils.dp2px(50) + ""));
                badgeView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.valueOf(DimenUtils.dp2px(40) + ""), Integer.valueOf(DimenUtils.dp2px(40) + ""));
                badgeView.setLayoutParams(layoutParams);
            }
            GlideImageLoader.loadBadge(badgeView, brothers.get(i).getImgUrl());
            // A user status of "0" or "1" dims the image to half opacity.
            if ("0".equals(brothers.get(i).getUserStatus()) || "1".equals(brothers.get(i).getUserStatus())) {
                badgeView.setAlpha(0.5f);
            }
            // The Integer tag is the sibling index. Only images carry one, which is how the click
            // handler tells images apart from progress bars.
            badgeView.setTag(i);
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a different sibling enlarges it and shrinks the previously selected
                    // image, found by its tag. Tapping the selected one skips the resize but still
                    // re-renders.
                    if ((int) view.getTag() != selectedIndex) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.valueOf(DimenUtils.dp2px(50) + ""), Integer.valueOf(DimenUtils.dp2px(50) + ""));
                        badgeView.setLayoutParams(layoutParams);
                        for (int j = 0; j < brotherLayout.getChildCount(); j++) {
                            if (brotherLayout.getChildAt(j).getTag() instanceof Integer) {
                                if (selectedIndex == (int) brotherLayout.getChildAt(j).getTag()) {
                                    LinearLayout.LayoutParams shrunkParams = new LinearLayout.LayoutParams(Integer.valueOf(DimenUtils.dp2px(40) + ""), Integer.valueOf(DimenUtils.dp2px(40) + ""));
                                    brotherLayout.getChildAt(j).setLayoutParams(shrunkParams);
                                }
                            }
                        }
                    }
                    selectedIndex = (int) view.getTag();
                    Badge badge = brothers.get(selectedIndex);
                    // The presenter is updated first, so later adorn, receive and detail taps act
                    // on the tapped sibling.
                    getPresenter().setBadge(badge);
                    showBadge(badge, false);
                }
            });
            brotherLayout.addView(badgeView);
        }
        // Posted so it runs after layout, when child positions are known. With more than three
        // siblings, selecting the last one scrolls fully right. Selecting index 2 or later
        // otherwise centres on it plus a 90dp offset, and indexes 0 and 1 leave the strip
        // unscrolled. With five siblings, index 4 scrolls right, index 3 centres and index 1 does
        // nothing.
        brotherScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (brothers.size() > 3) {
                    if (selectedIndex > brothers.size() - 2) {
                        brotherScrollView.fullScroll(View.FOCUS_RIGHT);
                    } else if (selectedIndex > 1) {
                        // Child selectedIndex*2 is the progress bar placed just before the
                        // selected image; that bar's centre sets the scroll target.
                        View selectedView = brotherLayout.getChildAt(selectedIndex * 2);
                        int scrollToX = selectedView.getLeft() + selectedView.getMeasuredWidth() / 2 - DimenUtils.getScreenWidth() / 2 + Integer.valueOf(DimenUtils.dp2px(90) + "");
                        brotherScrollView.smoothScrollTo(scrollToX, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.big_badge_adorn:
                getPresenter().onAdornClick();
                break;
            case R.id.big_badge_close:
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // fragment's state has been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.big_badge_detail:
                getPresenter().onDetailClick();
                break;
            default:
        }
    }
}
