/*
 * Builds a user's home page: a collapsing header of profile, honor and game sections above a tab
 * group of topics and circles. initItems reads the user id from the arguments and creates both
 * tabs. The presenter then fills the header through the show methods, which pass that user id to
 * each section. A listener on the app bar offset switches the toolbar's avatar, nickname, follow
 * button and pinned view, and decides whether swipe and refresh are enabled.
 */
package com.belvivia.shanyi.feature.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.belvivia.arch.app.dialog.SimpleDialog;
import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.home.circle.HomeCircleTab;
import com.belvivia.shanyi.feature.home.model.ImageListData;
import com.belvivia.shanyi.feature.home.model.UserProfile;
import com.belvivia.shanyi.feature.home.topic.TopicTabGroup;
import com.belvivia.shanyi.feature.home.view.HomeHonorView;
import com.belvivia.shanyi.feature.home.view.HomeLiteView;
import com.belvivia.shanyi.feature.home.view.HomeMiniView;
import com.belvivia.shanyi.feature.home.view.HomeUserView;
import com.belvivia.shanyi.feature.home.view.HomeWorksView;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class HomeFragment extends GroupFragment<HomeContract.Presenter> implements HomeContract.HomeView {
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.home_background_image)
    ImageView backgroundImage;
    @BindView(R.id.home_toolbar_view)
    View toolbarView;
    @BindView(R.id.home_toolbar_avatar)
    ImageView toolbarAvatar;
    @BindView(R.id.home_toolbar_nickname)
    TextView toolbarNickname;
    @BindView(R.id.home_toolbar_attention)
    AttentionView toolbarAttention;
    @BindView(R.id.home_user_view)
    HomeUserView userView;

    @BindView(R.id.home_honor_view)
    HomeHonorView honorView;
    @BindView(R.id.home_works_view)
    HomeWorksView worksView;
    @BindView(R.id.home_lite_view)
    HomeLiteView liteView;
    @BindView(R.id.home_mini_view)
    HomeMiniView miniView;
    @BindView(R.id.toolbar_suspension_view)
    View suspensionView;
    @BindView(R.id.home_works_divider_view)
    View worksDividerView;
    @BindView(R.id.home_lite_divider_view)
    View liteDividerView;
    @BindView(R.id.home_mini_divider_view)
    View miniDividerView;

    private HomeCircleTab circlePresenter;
    private TopicTabGroup topicPresenter;

    private String userId;

    /**
     * The default-state message and icon are the ones shown for a user that cannot be found.
     */
    public HomeFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getConfig().setLayoutId(R.layout.app_fragment_home);
        getDefaultState().setMessage("该用户不存在~");
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
    }

    /**
     * The AppBarLayout offset is 0 when fully expanded and negative while collapsing. The
     * visibility work is posted to userView so it runs with a measured height. With a 600-pixel
     * user view, an offset of -250 exceeds 200 and shows the toolbar avatar, nickname and button.
     * At 3x density, 9dp is 27 pixels, so the pinned view appears once the offset is beyond -573.
     */
    private void updateToolbarByOffset(int verticalOffset) {
        userView.post(() -> {
            // 滚动超过用户信息高度的三分之一时显示工具栏头像、昵称和关注按钮
            if (userView != null && Math.abs(verticalOffset) > userView.getMeasuredHeight() / 3) {
                ViewUtils.setVisible(toolbarAvatar, true);
                ViewUtils.setVisible(toolbarNickname, true);
                ViewUtils.setVisible(toolbarAttention, true);
            } else {
                ViewUtils.setVisible(toolbarAttention, false);
                ViewUtils.setVisibleOrInvisible(toolbarAvatar, false);
                ViewUtils.setVisibleOrInvisible(toolbarNickname, false);
            }
            if (userView != null && Math.abs(verticalOffset) + DimenUtils.dpToPx(9.0F) > userView.getMeasuredHeight()) {
                ViewUtils.setVisibleOrInvisible(suspensionView, true);
            } else {
                ViewUtils.setVisibleOrInvisible(suspensionView, false);
            }
        });
        // Swipe is on only when fully collapsed. With a total scroll range of 800, -800 enables it
        // while 0 or -400 disable it. Refresh is on only at offset 0, since the offset never goes
        // positive.
        if (verticalOffset == 0) {
            setSwipeEnabled(false);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            setSwipeEnabled(true);
        } else {
            setSwipeEnabled(false);
        }
        setRefreshEnabled(verticalOffset >= 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.addStatusBarPadding(toolbarView);
        // Fires on every offset change for the life of the view, so it also checks userView
        // against cleared bindings.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (userView != null) {
                updateToolbarByOffset(verticalOffset);
            }
        });
    }

    @Override
    public void showUserInfo(UserProfile paramInfo) {
        userView.setInfo(paramInfo);
        // The presenter itself is the head listener, so head taps in the user view reach the
        // presenter directly.
        userView.setOnHeadListener(getPresenter());
    }

    @Override
    public void showLiteGames(List<LiteGame> liteGames, int count) {
        // The section and its divider are always shown or hidden together; on each non-empty call
        // the data is rebound and the listeners are replaced.
        if (StringUtils2.isEmpty(liteGames)) {
            liteView.setVisibility(View.GONE);
            liteDividerView.setVisibility(View.GONE);
        } else {
            liteView.setVisibility(View.VISIBLE);
            liteDividerView.setVisibility(View.VISIBLE);
            liteView.bindData(userId, liteGames, count);
            liteView.setOnItemClickListener(game -> getPresenter().onLiteGameClick(game));
            // The position passed by the more-click is ignored; the presenter opens the full list
            // regardless.
            liteView.setMoreClickListener((position) -> getPresenter().onLiteMoreClick());
        }
    }

    @Override
    public void showAvatar(String avatar) {
        GlideImageLoader.loadAvatar(toolbarAvatar, avatar);
    }

    @Override
    public void showNickname(String nickname) {
        toolbarNickname.setText(nickname);
    }

    @Override
    public void showWorksGames(List<Game> games) {
        if (StringUtils2.isEmpty(games)) {
            worksView.setVisibility(View.GONE);
            worksDividerView.setVisibility(View.GONE);
        } else {
            worksView.setVisibility(View.VISIBLE);
            worksDividerView.setVisibility(View.VISIBLE);
            worksView.showWorks(userId, games);
            worksView.setOnItemClickListener(game -> getPresenter().onWorksGameClick(game));
            worksView.setMoreClickListener((position) -> getPresenter().onWorksMoreClick());
        }
    }

    @Override
    public void showAvatarPreview(String imageUrl) {
        // A new dialog is built for each preview. The frame listener opens the honor page on its
        // "photoframe" entry and logs an analytics event.
        AvatarDialog dialog = new AvatarDialog(imageUrl);
        dialog.setFrameClickListener(() -> {
            ((AppNavigator) getRouter()).openMyHonor("photoframe");
            Analytics.trackEvent("action_profilephoto_photoframe");
        });
        // Shown from the top activity on the app's stack rather than requireActivity().
        dialog.showFromActivity(ActivityStack.getInstance().getTopPassiveActivity());
    }

    @OnClick(R.id.home_toolbar_attention)
    void attentionClicked() {
        getPresenter().onAttentionClick();
    }

    @OnClick(R.id.home_toolbar_back)
    void backClicked() {
        finish();
    }

    @Override
    public void showAttention(String userId, int status) {
        // The user view receives the raw status every time; only the toolbar button is restyled by
        // the branches below.
        userView.setAttention(userId, status);
        // On the user's own page the button becomes edit profile, whatever the status.
        if (AccountManager.isCurrentUserIdString(userId)) {
            toolbarAttention.setIcon(false);
            toolbarAttention.setText("编辑资料");
            toolbarAttention.setTextColor(ResourceHelper.getColor(R.color.white));
            toolbarAttention.setBackgroundResource(R.drawable.app_home_attention_bg);
        } else {
            // A status outside 0 to 3 matches no branch and leaves the button as it was.
            if (status == 0 || status == 2) {
                toolbarAttention.setIcon(true);
                toolbarAttention.setText("关注");
                toolbarAttention.setTextColor(Color.WHITE);
                toolbarAttention.setIconResource(R.drawable.app_icon_attention_add);
                toolbarAttention.setBackgroundResource(R.drawable.app_home_attention_bg);
            } else if (status == 1) {
                toolbarAttention.setIcon(false);
                toolbarAttention.setText("已关注");
                toolbarAttention.setTextColor(Color.parseColor("#CCFFFFFF"));
                toolbarAttention.setBackgroundResource(R.drawable.app_home_followed_bg);
            } else if (status == 3) {
                toolbarAttention.setIcon(true);
                toolbarAttention.setText("互关");
                toolbarAttention.setTextColor(Color.parseColor("#CCFFFFFF"));
                toolbarAttention.setIconResource(R.mipmap.app_icon_attention_together3);
                toolbarAttention.setBackgroundResource(R.drawable.app_home_followed_bg);
            }
        }
    }

    @Override
    public void showUnfollowConfirm() {
        SimpleDialog dialog = new SimpleDialog();
        dialog.setContent("确认不再关注该用户？");
        dialog.setRightTextColor(ResourceHelper.getColor(R.color.primary));
        // Only the confirm button calls the presenter; cancel runs an empty action.
        dialog.setRightButton("确定", () -> getPresenter().onUnfollowConfirm());
        dialog.setLeftButton("取消", () -> {
        });
        dialog.showFromActivity(requireActivity());
    }

    @Override
    public void showBackground(int resId) {
        GlideImageLoader.loadAutoHeight(backgroundImage, resId);
    }

    @Override
    public void showHonor(boolean isMyself, Badge badgeData, ImageListData painting) {
        // A badge alone or a painting alone is enough to show the honor section.
        if (badgeData == null && painting == null) {
            honorView.setVisibility(View.GONE);
        } else {
            honorView.showBadges(isMyself, badgeData, painting);
            honorView.setHonorListener(getPresenter());
            honorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMiniGames(List<Game> miniGames) {
        if (StringUtils2.isEmpty(miniGames)) {
            miniView.setVisibility(View.GONE);
            miniDividerView.setVisibility(View.GONE);
        } else {
            miniView.setVisibility(View.VISIBLE);
            miniDividerView.setVisibility(View.VISIBLE);
            miniView.showGames(userId, miniGames);
            miniView.setMoreClickListener((position) -> getPresenter().onMiniMoreClick());
            miniView.setOnItemClickListener(game -> getPresenter().onMiniGameClick(game));
        }
    }

    @Override
    protected void initItems() {
        // Without arguments the page cannot know which user to load, so it fails at once. A
        // missing key still yields a null userId here.
        if (getArguments() == null) {
            throw new RuntimeException("找不到用户id，请检查是否传参");
        }
        userId = getArguments().getString(Constants.EXTRA_UID);
        // Adding order sets tab order, topics first and circles second.
        topicPresenter = new TopicTabGroup(userId);
        circlePresenter = new HomeCircleTab(userId);
        addItem(topicPresenter);
        addItem(circlePresenter);
    }

    @Override
    public void showCounts(int topicCount, int circleCount) {
        // Relies on initItems having created both tabs; notifyDataChanged lets the group show the
        // new counts.
        topicPresenter.updateCount(topicCount);
        circlePresenter.setCount(circleCount);
        notifyDataChanged();
    }

}
