/*
 * Collection screen for achievements. The constructor sets the title, an app-bar collection layout
 * and the empty-state icon. It also registers both the achievement and divider adapters, so the
 * achievement rows and the divider rows between them can be rendered.
 */
package com.belvivia.shanyi.feature.user.achievement;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.achievement.item.AchievementAdapter;

/**
 * 成就列表
 *
 */
public class AchievementFragment extends CollectionDialogFragment<AchievementContract.Presenter>
        implements AchievementContract.AchievementView {

    public AchievementFragment() {
        getAppConfig().setTitleRes(R.string.works_achievement);
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getEmptyState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(AchievementAdapter.class);
        addCollectionType(DividerAdapter.class);
    }
}
