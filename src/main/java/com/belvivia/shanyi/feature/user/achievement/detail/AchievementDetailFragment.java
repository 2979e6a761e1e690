/*
 * Full-screen dialog that displays one achievement. The views are looked up once in initView, and
 * then the presenter pushes in the image, name, description and total, plus the rank and unlock
 * time for unlocked badges. updateState shows the rank and time only for unlocked badges whose
 * rank parameter is zero or below or matches the current user id. It covers locked badges with a
 * mask. Closing dismisses the parent page fragment when this dialog is nested in one; otherwise it
 * goes back.
 */
package com.belvivia.shanyi.feature.user.achievement.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.achievement.detail.group.AchievementDetailPageFragment;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.account.AccountManager;

/**
 * 成就详情
 *
 */
public class AchievementDetailFragment extends PassiveDialogFragment<AchievementDetailContract.Presenter>
        implements AchievementDetailContract.AchievementDetailView, View.OnClickListener {

    /**
     * Filled in by initView; they are null before it runs.
     */
    private RatioShapeImageView image;
    private View mask;
    private TextView nameText;
    private TextView descText;
    private TextView timeText;
    private TextView rankText;
    private TextView totalText;

    public AchievementDetailFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_achievement_detail);
        // Both dimensions match the parent, so the dialog covers the screen.
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void updateState(boolean unlocked, int rank) {
        // Example: an unlocked badge with rank 0 shows the rank and time, while an unlocked badge
        // with a positive value that is not the current user's id hides them.
        ViewUtils.setVisible(rankText, unlocked && (AccountManager.isCurrentUserId(rank) || rank <= 0));
        ViewUtils.setVisible(timeText, unlocked && (AccountManager.isCurrentUserId(rank) || rank <= 0));
        // The mask stays visible only while the badge is locked.
        ViewUtils.setVisible(mask, !unlocked);
    }


    @Override
    public void showRank(int rank) {
        ViewUtils.setText(rankText, ResourceHelper.getFormattedString(R.string.works_achievement_rank,
                rank));
    }

    @Override
    public void showTotal(int total) {
        ViewUtils.setText(totalText, ResourceHelper.getFormattedString(R.string.works_achievement_total,
                total));
    }

    @Override
    public void initView() {
        super.initView();
        image = findView(R.id.achievement_detail_image);
        mask = findView(R.id.achievement_detail_mask);
        nameText = findView(R.id.achievement_detail_name);
        totalText = findView(R.id.achievement_detail_total);
        descText = findView(R.id.achievement_detail_desc);
        rankText =  findView(R.id.achievement_detail_rank);
        timeText =  findView(R.id.achievement_detail_time);
        // The image is two fifths of the screen width; a 1080 px screen gives 432 px.
        ViewUtils.setWidth(image, DimenUtils.getScreenWidth() * 2 / 5);
    }

    @Override
    public void showName(String title) {
        ViewUtils.setText(nameText, title);
    }

    @Override
    public void showImage(String icon) {
        GlideImageLoader.load(image, icon);
    }

    @Override
    public void showTime(String time) {
        ViewUtils.setText(timeText, ResourceHelper.getFormattedString(R.string.works_achievement_time,
                time));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.achievement_detail_close:
                // When this dialog is a page inside the detail page fragment, the whole parent is
                // dismissed rather than this page alone. Allowing state loss avoids the exception
                // that dismissing after the state is saved would raise.
                if (getParentFragment() instanceof AchievementDetailPageFragment) {
                    ((AchievementDetailPageFragment) getParentFragment())
                            .dismissAllowingStateLoss();
                } else {
                    onBack2();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window flags, transparent background and full-size layout are reapplied on each
        // resume, so the dialog draws edge to edge. A missing dialog or window skips this step.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .MATCH_PARENT);
            }
        }
    }

    @Override
    public void showDesc(String desc) {
        ViewUtils.setText(descText, desc);
    }
}
