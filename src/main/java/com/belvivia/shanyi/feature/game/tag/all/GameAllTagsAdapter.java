/*
 * Builds the all-tags screen from one GameAllTagsData response in a fixed order. First comes an
 * optional activity-tag section with a "more" header, then a hot-tag header, then the image tags,
 * and last a single TagItemModel holding the tags without images. Load-more is off, so the whole
 * screen comes from one fetch.
 */
package com.belvivia.shanyi.feature.game.tag.all;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.tag.TagItemModel;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.image.TagImageItem;
import com.belvivia.shanyi.route.UrlBuilder;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class GameAllTagsAdapter extends CollectionModel<GameAllTagsData> {

    {
        setCapacity(2);
        // With paging off, bindData gets one complete response rather than pages.
        setLoadMoreEnabled(false);
    }

    @Override
    protected void bindData(GameAllTagsData data, List<CollectionItem> items) {
        // The activity section, header included, appears only when there is at least one activity
        // tag; the getters never return null.
        if (!ListUtils.isCollectionEmpty(data.getActivityTags())) {
            ColumnItemModel column = new ColumnItemModel();
            column.setTextResId(R.string.activity_tag);
            // The header's primary action logs action_tag_atag with "more" and the localized more
            // text.
            column.setPrimary(
                    TrackEvent.create("action_tag_atag", "more", ResourceHelper.getString(R.string.more)));
            // The more link routes to the activity-tag page by the route name exactly as spelled.
            column.setActionTextResAndRoute(R.string.more, new UrlBuilder("activetTag").toString());
            items.add(column);
            for (Tag tag : data.getActivityTags()) {
                TagImageItem item = new TagImageItem(tag.getName(), tag.getId(),
                        tag.getImageUrl(),
                        tag.getGameTotal());
                // Type 1 with the large layout, as in ActivityTagAdapter; each tile logs its own
                // tag name.
                item.setType(1);
                item.setPrimary(TrackEvent.create("action_tag_atag", "item", tag.getName()));
                item.setLayoutId(R.layout.app_item_game_tag_image_large);
                items.add(item);
            }
        }

        // The hot-tag header is added on every bind, even when both hot lists are empty.
        ColumnItemModel column = new ColumnItemModel();
        column.setTextResId(R.string.hot_tag);
        items.add(column);

        if (!ListUtils.isCollectionEmpty(data.getTagsWithImage())) {
            for (Tag tag : data.getTagsWithImage()) {
                TagImageItem item = new TagImageItem(tag.getName(), tag.getId(), tag.getImageUrl(),
                        tag.getGameTotal());
                // Type 0 with height 1 sets hot image tags apart from the large type-1 activity
                // tiles.
                item.setType(0);
                item.setPrimary(TrackEvent.create("action_tag_htag", "item", tag.getName()));
                item.setHeight(1);
                items.add(item);
            }
            // Runs only when there are image tags, and gets the count just added (say 5).
            fillBlankItems(data.getTagsWithImage().size());
        }

        // Tags without images are grouped into one item, which is added even when the list is
        // empty.
        items.add(new TagItemModel(data.getTagsWithoutImage()));
    }
}
