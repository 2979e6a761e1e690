/*
 * Collection fragment for the all-tags view. Its constructor registers the adapters for the
 * headers, the image tags and the no-image tag block that GameAllTagsAdapter emits, so any new
 * item type there needs a registration here.
 */
package com.belvivia.shanyi.feature.game.tag.all;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.tag.TagItemAdapter;
import com.belvivia.shanyi.feature.game.tag.image.TagImageAdapter;

public class GameAllTagsFragment extends CollectionDialogFragment<GameAllTagsContract.Presenter> implements GameAllTagsContract.GameAllTagsView {

    public GameAllTagsFragment() {
        addCollectionType(ColumnAdapter.class);
        addCollectionType(TagImageAdapter.class);
        addCollectionType(TagItemAdapter.class);
    }
}
