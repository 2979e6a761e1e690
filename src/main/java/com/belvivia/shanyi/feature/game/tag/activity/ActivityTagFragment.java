/*
 * Collection fragment that implements the activity-tag view. Its constructor registers
 * TagImageAdapter, the one item type this list renders.
 */
package com.belvivia.shanyi.feature.game.tag.activity;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.game.tag.image.TagImageAdapter;

public class ActivityTagFragment extends CollectionDialogFragment<ActivityTagContract.Presenter> implements ActivityTagContract.ActivityTagView {

    public ActivityTagFragment() {
        addCollectionType(TagImageAdapter.class);
    }
}
