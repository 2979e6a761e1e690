/*
 * Shows every achievement of one group as swipeable pages in a full-screen dialog, with a
 * "current/total" counter and a close button. The group and start index come from the fragment
 * arguments in onViewCreated. initItems turns the group's list into one page per achievement. The
 * presenter calls updatePageNum on each page change.
 */
package com.belvivia.shanyi.feature.user.achievement.detail.group;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.user.achievement.detail.AchievementDetailFragmentFactory;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;

public class AchievementDetailPageFragment extends
        GroupDialogFragment<AchievementDetailPageContract.Presenter> implements
        AchievementDetailPageContract.DetailPageView {

    @BindView(R.id.page_num)
    TextView pageNum;

    @BindView(R.id.close)
    ImageView close;

    private GameAchieveModel achievementGroup;

    /**
     * Configuration is set in the constructor so the group base class sees the layout, pager id
     * and child fragment manager before any view exists.
     */
    public AchievementDetailPageFragment() {
        setUseChildFragmentManager(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_achievement);
        getAppConfig().setSizeDp(-1, -1);
        setPagerId(R.id.pager_1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog or its window can be absent, so both are checked before the window is styled.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // -1 is MATCH_PARENT, so the transparent, unlimited window fills the whole screen.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The index defaults to 0 and the group to null when the arguments lack them. Both are
        // read before super.onViewCreated, so achievementGroup is already set if initItems runs
        // during that call.
        int index = getArgument(AppConstants.EXTRA_INDEX, 0);
        achievementGroup = getArgument(ShareExtras.shareContentKey, null);
        super.onViewCreated(view, savedInstanceState);
        selectPage(index);
        // The index is zero-based, so index 0 in a group of 3 shows "1/3".
        ViewUtils.setText(pageNum, (index + 1) + "/" + achievementGroup.getList().size());
        ViewUtils.setOnClickListener(close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initItems() {
        int uid = getArgument(Constants.EXTRA_UID, 0);
        // With no group or an empty list, no pages are added.
        if (achievementGroup == null || StringUtils2.isEmpty(achievementGroup.getList())) {
            return;
        }
        // one detail page per achievement of the group
        for (int i = 0; i < achievementGroup.getList().size(); i++) {
            AchievementDetailFragmentFactory factory = new AchievementDetailFragmentFactory(
                    uid, achievementGroup.getList().get(i));
            addItem(factory);
        }
    }

    /**
     * position arrives already one-based from the presenter and is shown as is.
     */
    @Override
    public void updatePageNum(int position) {
        ViewUtils.setText(pageNum, (position) + "/" + achievementGroup.getList().size());
    }
}
