/*
 * Renders the game detail-info row and forwards user actions to its presenter. onCreateView looks
 * up the child views, and onAttached wires click listeners plus two throttled gift-tap streams.
 * The ItemView methods, called during binding, set text, visibility, tags and the gift loading
 * animation. Most taps land in onClick, which dispatches by view id. The gift layout and gift tip
 * text go through RxView streams that call requestGift.
 */
package com.belvivia.shanyi.feature.game.detail.info;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class GameInfoViewHolder extends AbstractViewHolder<GameInfoItemContract.Presenter>
        implements GameInfoItemContract.ItemView, View.OnClickListener,
        ExpandableTextView.OnExpandChangeListener {

    /**
     * This is the collapsed line count of the about text. It is applied on attach and again when
     * the hide button is tapped.
     */
    private int maxLines = 3;

    private LinearLayout voteLayout;

    private RelativeLayout sendGiftLayout;

    private ImageView giftNormalView;
    private LottieAnimationView giftLoadingView;
    private ImageView giftTipView;

    private TextView hideInfoView;
    private ExpandableTextView aboutView;
    private LinearLayout contributionLayout;
    private LinearLayout tagsLayout;
    private View finishView;
    private View releaseLayout;

    private ImageView rankDescView;
    private View weekRankView;
    private TextView rankValueView;
    private TextView weekContributionView;
    private TextView cornerView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView sendGiftTipView;
    private TextView lastReleaseView;

    public GameInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        aboutView = findView(R.id.about);
        tagsLayout = findView(R.id.tags);
        voteLayout = findView(R.id.game_vote);
        sendGiftLayout = findView(R.id.game_send_gift);
        sendGiftTipView = findView(R.id.send_gift_tip);
        contributionLayout = findView(R.id.game_contribution);
        giftLoadingView = findView(R.id.gift_loading);
        giftNormalView = findView(R.id.gift_normal);
        hideInfoView = findView(R.id.hide_info);
        giftTipView = findView(R.id.gift_tip);
        rankDescView = findView(R.id.work_rank_desc);
        weekRankView = findView(R.id.work_week_rank);
        rankValueView = findView(R.id.work_rank_value);
        weekContributionView = findView(R.id.week_contribution);
        cornerView = findView(R.id.corner);
        avatarView = findView(R.id.avatar);
        nicknameView = findView(R.id.nickname);
        timeView = findView(R.id.time);
        finishView = findView(R.id.finish);
        releaseLayout = findView(R.id.release_layout);
        lastReleaseView = findView(R.id.last_release);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        ViewUtils.setOnClickListener(rankDescView, this);
        ViewUtils.setOnClickListener(hideInfoView, this);
        ViewUtils.setOnClickListener(weekRankView, this);
        ViewUtils.setOnClickListener(giftTipView, this);
        ViewUtils.setOnClickListener(contributionLayout, this);
        ViewUtils.setOnClickListener(findView(R.id.send_gift_tip), this);
        ViewUtils.setOnClickListener(timeView, this);
        ViewUtils.setOnClickListener(avatarView, this);
        ViewUtils.setOnClickListener(nicknameView, this);
        aboutView.setResMaxLines(maxLines);
        aboutView.setOnExpandChangeListener(this);
        // Both gift entries share this rule. A tap is ignored while the loading view is visible
        // and isAnimating() holds, so a second tap during loading does not start another request.
        RxView.clicks(sendGiftLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    // throttleFirst passes the first tap and drops the others for one second. For
                    // example, taps at 0 ms and 400 ms produce a single requestGift call.
                    @Override
                    public void onNext(Object o) {
                        if (giftLoadingView != null && giftLoadingView.isAnimating() && giftLoadingView.getVisibility() ==
                                View.VISIBLE) {
                            // 请耐心等待礼物加载
                            return;
                        }
                        getPresenter().requestGift();
                    }
                });
        // The gift tip text uses the same throttle and loading check as the gift layout.
        RxView.clicks(sendGiftTipView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (giftLoadingView != null && giftLoadingView.isAnimating() && giftLoadingView.getVisibility() ==
                                View.VISIBLE) {
                            // 请耐心等待礼物加载
                            return;
                        }
                        getPresenter().requestGift();
                    }
                });
    }

    @Override
    public void onSuccess(String cover) {
        // Here onSuccess receives the author avatar URL and loads it into the avatar image.
        GlideImageLoader.load(avatarView, cover);
    }

    @Override
    public void onFailure(String name) {
        // Here onFailure receives the author name and shows it as the nickname.
        ViewUtils.setText(nicknameView, name);
    }

    @Override
    public void setUpdatedAt(int tip, String time) {
        // The string template is filled with the raw update time string.
        ViewUtils.setText(timeView, ResourceHelper.getFormattedString(tip, time));
    }

    @Override
    public void setFinishVisible(boolean visible) {
        ViewUtils.setVisible(finishView, visible);
    }

    @Override
    public void showGiftLoading() {
        // The animation is loaded and started only when isAnimating() is false. If it already holds but the
        // view was hidden, the view is only made visible again, without reloading the animation.
        if (giftLoadingView != null && !giftLoadingView.isAnimating()) {
            giftNormalView.setVisibility(View.GONE);
            giftLoadingView.setVisibility(View.VISIBLE);
            // The asset is loaded by name and loops until hideGiftLoading cancels it.
            giftLoadingView.setAnimation("gift_loading.json");
            giftLoadingView.loop(true);
            giftLoadingView.playAnimation();
        } else if (giftLoadingView.isAnimating() && giftLoadingView.getVisibility() == View.GONE) {
            giftLoadingView.setVisibility(View.VISIBLE);
            giftNormalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGiftTipVisible(boolean visible, boolean today) {
        // A dismissal today always wins: visible=true with today=true still hides the tip.
        if (today) {
            visible = false;
        }
        ViewUtils.setVisible(giftTipView, visible);
    }

    @Override
    public void setTagsVisible(boolean visible) {
        if (tagsLayout == null) {
            return;
        }
        // Old tag views are removed on every bind. Visibility is applied to the container's
        // parent, not to the tag row itself.
        tagsLayout.removeAllViews();
        ViewUtils.setVisible((View) tagsLayout.getParent(), visible);
    }

    @Override
    public void addTag(String name, int style) {
        TextView tagView;
        // Style 1 inflates the special tag layout, and any other style uses the standard one. Each
        // tag is 24 dp high with a 6 dp right gap. onClick identifies the tags by R.id.tag and
        // gets their position from the child index.
        if (style == 1) {
            tagView = (TextView) ViewUtils.inflate(R.layout.app_view_special_tag, tagsLayout, false);
        } else {
            tagView = (TextView) ViewUtils.inflate(R.layout.app_view_tag_new, tagsLayout, false);
        }
        tagView.setText(name);
        tagView.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DimenUtils.dp2px(24.0F));
        params.setMargins(0, 0, DimenUtils.dp2px(6.0F), 0);
        tagView.setLayoutParams(params);
        tagsLayout.addView(tagView);
    }

    @Override
    public void showToast(int res) {
        ToastHelper.showResId(res);
    }

    @Override
    public void setAbout(String about) {
        aboutView.setResText(about);
    }

    @Override
    public void hideGiftLoading() {
        if (giftLoadingView != null) {
            giftLoadingView.cancelAnimation();
            giftLoadingView.setVisibility(View.GONE);
            giftNormalView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVoteVisible(boolean visible) {
        // The click listener is attached only when voting is visible, and it is not removed when
        // voting is hidden.
        if (visible) {
            ViewUtils.setOnClickListener(voteLayout, this);
        }

        ViewUtils.setVisible(voteLayout, visible);
        ViewUtils.setVisible(findView(R.id.divider), visible);
        if (giftTipView != null) {
            // The tip's right margin is the screen width divided by 12 with voting shown, or by 8
            // without it. On a 1080 px screen that is 90 px or 135 px. The -16 dp top margin lifts
            // the tip upward.
            int baseAppCount = visible ? 12 : 8;
            int tipMargin = DimenUtils.getScreenWidth() / baseAppCount;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftTipView.getLayoutParams();
            params.setMargins(0, DimenUtils.dp2px(-16.0F), tipMargin, 0);
            giftTipView.setLayoutParams(params);
        }
    }

    @Override
    public void showCorner(String appointState, String about) {
        if (cornerView == null) {
            return;
        }
        // The background must be a GradientDrawable, and Color.parseColor throws
        // IllegalArgumentException for a color string it cannot parse.
        cornerView.setText(appointState);
        ((GradientDrawable) cornerView.getBackground()).setColor(Color.parseColor(about));
    }

    @Override
    public void setCornerVisible(boolean visible) {
        ViewUtils.setVisible(cornerView, visible);
    }

    @Override
    public void showWeekContribution(long first, int second) {
        // A rank below 1, as with missing extra info, shows a fixed placeholder. Otherwise the
        // rank is shown as a number, for example 3 becomes "3".
        if (second < 1) {
            ViewUtils.setText(rankValueView, "无");
        } else {
            ViewUtils.setText(rankValueView, "" + second);
        }

        // The contribution value is formatted by NumberUtils before it fills the weekly
        // contribution template.
        ViewUtils.setText(weekContributionView, ResourceHelper.getFormattedString(R.string.this_week_contribution,
                NumberUtils.formatNumber(first)));

    }

    @Override
    public void onExpandChange(ExpandableTextView view, boolean isExpend) {
        // Expanding shows the hide button and collapsing hides it. Each change also logs its own
        // event.
        if (isExpend) {
            com.belvivia.shanyi.analytics.Analytics.trackEvent("action_works_describe_open");
            ViewUtils.setVisible(hideInfoView, true);
        } else {
            com.belvivia.shanyi.analytics.Analytics.trackEvent("action_works_describe_close");
            ViewUtils.setVisible(hideInfoView, false);
        }
    }

    @Override
    public void showReleaseLayout(boolean isFinished, boolean isReleased, int day) {
        // The tip shows only for a game that is neither finished nor releasing and whose day count
        // exceeds 5. Day 6 shows it and day 5 does not. The text is set only when the tip shows.
        if (!isFinished && !isReleased && day > 5) {
            ViewUtils.setText(lastReleaseView, ResourceHelper.getFormattedString(R.string.game_release_tip, day));
        }
        ViewUtils.setVisible(releaseLayout, !isFinished && !isReleased && day > 5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                getPresenter().clickAvatar("");
                return;
            case R.id.hide_info:
                // Restoring the max lines collapses the about text again, and the hide button is
                // hidden right away.
                aboutView.setResMaxLines(maxLines);
                ViewUtils.setVisible(hideInfoView, false);
                return;
            case R.id.game_vote:
                getPresenter().clickVote();
                return;
            case R.id.gift_tip:
                // Saving the time keeps the tip hidden for the rest of the day on later binds.
                getPresenter().saveLastShowTime();
                ViewUtils.setVisible(giftTipView, false);
                return;
            case R.id.time:
                getPresenter().clickLog();
                return;
            case R.id.tag:
                // The child index matches the presenter's tag list position because tags are
                // appended in order.
                int index = tagsLayout.indexOfChild(v);
                getPresenter().clickTag(index);
                return;
            case R.id.work_week_rank:
                getPresenter().clickWeekList();
                return;
            case R.id.work_rank_desc:
                getPresenter().clickInstructions();
                return;
            case R.id.game_contribution:
                getPresenter().clickContribution();
                return;
            default:
                break;
        }
    }
}
