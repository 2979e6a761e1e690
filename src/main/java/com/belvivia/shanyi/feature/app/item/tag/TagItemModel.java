/*
 * Holds a tag row's tags, whether it is a rank filter row, and the selected tag id.
 */
package com.belvivia.shanyi.feature.app.item.tag;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.tag.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for the tag item. selectedTagId holds a tag id, not a list position. It defaults to 0.
 */
public class TagItemModel extends CollectionItem {

    private List<Tag> tags;

    private boolean rank;

    /**
     * 选中标签的标识。
     */
    private int selectedTagId;

    public TagItemModel(List<Tag> tags) {
        setLayoutId(R.layout.app_item_tag);
        this.tags = tags;
    }

    public int getSelectedTagId() {
        return selectedTagId;
    }

    public List<Tag> getTags() {
        // A null list reads as a new empty list, so adding to the returned list then changes
        // nothing stored.
        return tags == null ? new ArrayList<>() : tags;
    }

    public boolean isRank() {
        return rank;
    }

    public void setRank(boolean rank) {
        this.rank = rank;
        // Each call prepends a tag named "全部" to the stored list, which must be non-null and
        // accept adds.
        tags.add(0, new Tag("全部"));
    }

    public void setSelectedTagId(int selectedTagId) {
        this.selectedTagId = selectedTagId;
    }
}
