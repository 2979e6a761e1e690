/*
 * Shows one achievement's image, name, total, description, rank and time in a full-screen
 * transparent dialog driven by an AchievementDetailContract presenter. The presenter pushes each
 * value through a show method and the lock state through updateState. These setters write into
 * view fields that initView looks up. Clicks reach this fragment only from the close button, which
 * dismisses the dialog.
 */
package com.belvivia.shanyi.feature.user.achievement.detail.lan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.user.achievement.detail.AchievementDetailContract;
import com.belvivia.shanyi.media.GlideImageLoader;

public class AchievementDetailLanFragment extends
        PassiveDialogFragment<AchievementDetailContract.Presenter> implements
        AchievementDetailContract.AchievementDetailView, View.OnClickListener {

    private RatioShapeImageView image;
    /**
     * Overlay whose visibility marks a locked achievement.
     */
    private View mask;
    private TextView nameText;
    private TextView totalText;
    private TextView descText;
    private TextView rankText;
    private TextView timeText;
    private View closeButton;

    /**
     * Layout, full size and hidden navigation are set in the constructor so the base dialog
     * applies them when it builds the view.
     */
    public AchievementDetailLanFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_achievement_detail_lan);
        getAppConfig().setSizeDp(-1, -1);
        getAppConfig().setNavigationVisible(false);
    }

    @Override
    public void updateState(boolean unlocked, int rank) {
        // Rank and time appear only when unlocked is true and rank passes
        // AccountManager.isCurrentUserId or equals -1.
        ViewUtils.setVisible(rankText, unlocked && (AccountManager.isCurrentUserId(rank) || rank == -1));
        ViewUtils.setVisibleOrInvisible(timeText, unlocked && (AccountManager.isCurrentUserId(rank) || rank == -1));
        // The mask is the inverse of unlocked and covers the detail whenever it is hidden.
        ViewUtils.setVisible(mask, !unlocked);
    }

    @Override
    public void showRank(int rank) {
        // The rank is formatted into a string resource rather than shown as a bare number.
        ViewUtils.setText(rankText, ResourceHelper.getString(R.string.works_achievement_rank, rank));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The close listener is attached after the base initData runs, and it reuses this
        // fragment's onClick.
        ViewUtils.setOnClickListener(closeButton, this);
    }

    @Override
    public void showTotal(int total) {
        ViewUtils.setText(totalText, ResourceHelper.getString(R.string.works_achievement_total, total));
    }

    @Override
    public void initView() {
        super.initView();
        image = findView(R.id.achievement_detail_image);
        mask = findView(R.id.achievement_detail_mask);
        nameText = findView(R.id.achievement_detail_name);
        totalText = findView(R.id.achievement_detail_total);
        descText = findView(R.id.achievement_detail_desc);
        rankText = findView(R.id.achievement_detail_rank);
        timeText = findView(R.id.achievement_detail_time);
        closeButton = findView(R.id.achievement_detail_close);

        // The width is multiplied before dividing so integer math keeps the ratio. On a 1080 px
        // wide screen, 1080 * 5 / 12 = 450, while 5 / 12 alone would be 0.
        ViewUtils.setWidth(image, DimenUtils.getScreenWidth() * 5 / 12);
    }

    @Override
    public void showName(String name) {
        ViewUtils.setText(nameText, name);
    }

    @Override
    public void showImage(String url) {
        GlideImageLoader.load(image, url);
    }

    @Override
    public void showTime(String time) {
        ViewUtils.setText(timeText, ResourceHelper.getString(R.string.works_achievement_time, time));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close id is handled; any other view id is ignored.
        if (id == R.id.achievement_detail_close) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // FLAG_LAYOUT_IN_SCREEN lays the window out over the entire screen, ignoring
                // border decorations. The -1 sizes below are MATCH_PARENT.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void showDesc(String desc) {
        ViewUtils.setText(descText, desc);
    }

}
