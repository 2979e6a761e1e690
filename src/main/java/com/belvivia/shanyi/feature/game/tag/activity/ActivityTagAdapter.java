/*
 * Turns one page of tags into list items. Each Tag becomes a TagImageItem of type 1 with the large
 * image layout, appended in the order it arrives. ActivityTagPresenter names this model as its
 * adapter type.
 */
package com.belvivia.shanyi.feature.game.tag.activity;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.image.TagImageItem;

import java.util.List;

public class ActivityTagAdapter extends CollectionModel<PagedList<Tag>> {

    @Override
    protected void bindData(PagedList<Tag> data, List<CollectionItem> items) {
        for (Tag tag : data.getList()) {
            TagImageItem item = new TagImageItem(tag.getName(), tag.getId(), tag.getImageUrl(), tag.getGameTotal());
            // Type 1 with the large layout matches the activity-tag tiles built in
            // GameAllTagsAdapter, so both screens draw these tags the same way.
            item.setType(1);
            item.setLayoutId(R.layout.app_item_game_tag_image_large);
            items.add(item);
        }
    }
}
