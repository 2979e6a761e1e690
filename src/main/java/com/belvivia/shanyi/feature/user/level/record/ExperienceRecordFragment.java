/*
 * Shows the experience records as a collection, with an empty state whose title, message and icon
 * are set here for when there are no records.
 */
package com.belvivia.shanyi.feature.user.level.record;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.level.record.item.ExperienceRecordItemAdapter;

public class ExperienceRecordFragment extends CollectionDialogFragment<ExperienceRecordContract.Presenter> implements ExperienceRecordContract.ExperienceRecordView {

    public ExperienceRecordFragment(){
        getDefaultState().setTitleRes(R.string.level_experience_record_empty_title);
        getDefaultState().setMessageRes(R.string.level_experience_record_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
        // Both adapters are needed because ExperienceRecordListBuilder emits record items
        // interleaved with divider items.
        addCollectionType(ExperienceRecordItemAdapter.class);
        addCollectionType(DividerAdapter.class);
    }
}
