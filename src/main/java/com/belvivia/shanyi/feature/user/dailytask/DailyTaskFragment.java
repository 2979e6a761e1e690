package com.belvivia.shanyi.feature.user.dailytask;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.dailytask.head.DailyTaskHeadAdapter;
import com.belvivia.shanyi.feature.user.level.daily.DailyAdapter;

/**
 * Daily-task list page with its own app bar, title and no-data icon.
 */
public class DailyTaskFragment extends CollectionDialogFragment<DailyTaskContract.Presenter> implements
        DailyTaskContract.DailyTaskView {

    public DailyTaskFragment() {
        getAppConfig().setTitleRes(R.string.daily_task);
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        // These three adapters match the three item types DailyTaskModel creates: head, task row
        // and divider.
        addCollectionType(DailyTaskHeadAdapter.class);
        addCollectionType(DailyAdapter.class);
        addCollectionType(DividerAdapter.class);
    }
}
