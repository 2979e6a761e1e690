/*
 * Level page fragment built on the shared collection dialog base. An instance initializer sets the
 * layout and title and registers the row adapters. A click on the experience record view asks the
 * presenter to open that page.
 */
package com.belvivia.shanyi.feature.user.level;

import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.level.daily.DailyAdapter;
import com.belvivia.shanyi.feature.user.level.novice.NoviceAdapter;
import com.belvivia.shanyi.feature.user.level.value.LevelValueAdapter;

public class LevelFragment extends CollectionDialogFragment<LevelContract.Presenter> {

    {
        // This runs at construction, so the config and adapter types are in place before any
        // lifecycle callback reads them.
        getAppConfig().setLayoutId(R.layout.app_fragment_level);
        getAppConfig().setTitleRes(R.string.my_level);

        // There is one adapter for each row type LevelItemConverter emits: column headers,
        // dividers, the level value, novice rows and daily rows.
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(LevelValueAdapter.class);
        addCollectionType(NoviceAdapter.class);
        addCollectionType(DailyAdapter.class);
    }

    @OnClick(R.id.experience_record)
    void onExperienceClick() {
        getPresenter().openExperience();
    }
}
