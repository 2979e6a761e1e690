/*
 * Shows badge and achievement thumbnails in one of two modes. showBadges picks author mode for the
 * current user, which shows every small badge image plus a count button. For other users it picks
 * normal mode, where the badge and achievement sections are each capped at three thumbnails and
 * each falls back to an empty text. init gives all three lists horizontal layout managers. Clicks
 * on the badge title, the author more button and the achievement title go to the presenter passed
 * to setHonorListener.
 */
package com.belvivia.shanyi.feature.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.lany192.decoration.LinearDecoration;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.BaseLayout;
import com.belvivia.shanyi.feature.home.HomeContract;
import com.belvivia.shanyi.feature.home.model.ImageListData;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;
import java.util.Locale;

public class HomeHonorView extends BaseLayout {

    @BindView(R.id.honor_badge_title)
    TextView badgeTitle;
    @BindView(R.id.honor_badge_recycler_view)
    RecyclerView badgeRecyclerView;
    @BindView(R.id.honor_badge_empty)
    TextView badgeEmpty;

    @BindView(R.id.honor_achievement_title)
    TextView achievementTitle;
    @BindView(R.id.honor_achievement_recycler_view)
    RecyclerView achievementRecyclerView;
    @BindView(R.id.honor_achievement_empty)
    TextView achievementEmpty;


    @BindView(R.id.home_honor_normal_mode)
    View normalMode;
    @BindView(R.id.honor_author_mode)
    View authorMode;
    @BindView(R.id.honor_author_badge_recycle_view)
    RecyclerView authorBadgeRecycleView;
    @BindView(R.id.honor_author_badge_more_btn)
    TextView authorBadgeMoreBtn;

    /**
     * Stays null until setHonorListener is called, and clicks are dropped while it is null.
     */
    private HomeContract.Presenter presenter;

    public HomeHonorView(@NonNull Context context) {
        super(context);
    }

    public HomeHonorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHonorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For the current user, the author block stays visible only when the badge total is positive.
     * Otherwise it is hidden as well, so the view shows neither block. For other users, the normal
     * block is hidden only when both totals are null or zero. If not, each section independently
     * shows either its list or its empty text.
     */
    public void showBadges(boolean isCurrentUser, Badge badge, ImageListData imagesData) {
        if (isCurrentUser) {
            normalMode.setVisibility(GONE);
            authorMode.setVisibility(VISIBLE);
            if (badge != null && badge.getTotal() > 0) {
                authorBadgeMoreBtn.setText(String.format(Locale.getDefault(), "全部徽章 %d ", badge.getTotal()));
                // Author mode passes all small badge images, without the three-item cap used in
                // normal mode.
                authorBadgeRecycleView.setAdapter(new BadgeAdapter(badge.getSmallImgs()));
            } else {
                authorMode.setVisibility(GONE);
            }
        } else {
            normalMode.setVisibility(VISIBLE);
            authorMode.setVisibility(GONE);
            // When both sections are empty, the whole normal block is hidden instead of showing
            // two empty texts.
            if ((badge == null || badge.getTotal() == 0)
                    && (imagesData == null || imagesData.getTotal() == 0)) {
                normalMode.setVisibility(GONE);
                return;
            }
            if (badge != null && badge.getTotal() > 0) {
                badgeTitle.setVisibility(VISIBLE);
                badgeRecyclerView.setVisibility(VISIBLE);
                badgeEmpty.setVisibility(GONE);
                // The title shows the full total even though at most three thumbnails follow it.
                badgeTitle.setText(String.format(Locale.getDefault(), "全部徽章（%d） ", badge.getTotal()));
                List<String> images = badge.getSmallImgs();
                // Keeps only the first three thumbnails. For example, five images become indexes 0
                // to 2. subList returns a view backed by the badge's own list.
                if (images.size() > 3) {
                    images = images.subList(0, 3);
                }
                badgeRecyclerView.setAdapter(new BadgeAdapter(images));
            } else {
                badgeTitle.setVisibility(GONE);
                badgeRecyclerView.setVisibility(GONE);
                badgeEmpty.setVisibility(VISIBLE);
            }
            // Mirrors the badge section, using the image data's total and small images.
            if (imagesData != null && imagesData.getTotal() > 0) {
                achievementTitle.setVisibility(VISIBLE);
                achievementRecyclerView.setVisibility(VISIBLE);
                achievementEmpty.setVisibility(GONE);
                achievementTitle.setText(String.format(Locale.getDefault(), "全部成就（%d） ", imagesData.getTotal()));
                List<String> images = imagesData.getSmallImages();
                if (images.size() > 3) {
                    images = images.subList(0, 3);
                }
                achievementRecyclerView.setAdapter(new BadgeAdapter(images));
            } else {
                achievementTitle.setVisibility(GONE);
                achievementRecyclerView.setVisibility(GONE);
                achievementEmpty.setVisibility(VISIBLE);
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.app_view_home_honor;
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {
        // Each list gets its own LinearLayoutManager, because a RecyclerView layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager badgeLayoutManager = new LinearLayoutManager(getContext());
        badgeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        badgeRecyclerView.setLayoutManager(badgeLayoutManager);
        badgeRecyclerView.addItemDecoration(new LinearDecoration(10, 0, 0));

        //作者徽章列表
        LinearLayoutManager authorBadgeLayoutManager = new LinearLayoutManager(getContext());
        authorBadgeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        authorBadgeRecycleView.setLayoutManager(authorBadgeLayoutManager);
        authorBadgeRecycleView.addItemDecoration(new LinearDecoration(10, 0, 0));

        LinearLayoutManager achievementLayoutManager = new LinearLayoutManager(getContext());
        achievementLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        achievementRecyclerView.setLayoutManager(achievementLayoutManager);
        achievementRecyclerView.addItemDecoration(new LinearDecoration(10, 0, 0));
    }


    public void setHonorListener(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The normal badge title and the author more button share this handler, so both call
     * onBadgeClick.
     */
    @OnClick({R.id.honor_badge_title, R.id.honor_author_badge_more_btn})
    void onBadgeClicked() {
        if (presenter != null) {
            presenter.onBadgeClick();
        }
    }

    @OnClick(R.id.honor_achievement_title)
    void onAchievementClicked() {
        if (presenter != null) {
            presenter.onAchievementClick();
        }
    }

    /**
     * Shows a list of image strings, loading each into the item image with all corners rounded by
     * radius 5.
     */
    static class BadgeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public BadgeAdapter(@Nullable List<String> data) {
            super(R.layout.app_item_home_honor, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            GlideImageLoader.loadRoundedRadius((ImageView) helper.getView(R.id.item_home_honor_image), item, RoundedCornersTransformation.CornerType.ALL, 5);
        }
    }
}
