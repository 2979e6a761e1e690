/*
 * Holds the filter state of the tag page, and turns each fetched page of games into list items. It
 * keeps the opened tag id and the comma-separated tag ids to query. It also keeps the status and
 * sort ids, the two fixed option lists built in the constructor, and the tag lists built from the
 * first tag fetch. setRecommendedTags can also set selectedTagId, which the presenter appends to
 * the queried ids. tagsLoaded tells the presenter whether the tag fetch has already run.
 */
package com.belvivia.shanyi.feature.game.tag;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class GameTagQuery extends CollectionModel<PagedList<Game>> {

    /**
     * Filled from the non-main tags. The entry whose id equals id is marked selected.
     */
    private List<FilterTag> tags = new ArrayList<>();

    private List<FilterTag> recommendedTags = new ArrayList<>();

    private List<FilterTag> statusOptions = new ArrayList<>();

    private List<FilterTag> sortOptions = new ArrayList<>();

    /**
     * A value of 0 means no main tag is selected. The presenter checks for a value greater than 0.
     */
    private int selectedTagId;

    private int status;

    private int sort;

    /**
     * Id of the opened tag, used to mark the matching tag entries as selected.
     */
    private int id;

    private String tagIds;

    private boolean hasMore;

    private String keyword;

    private int type;

    private boolean tagsLoaded;

    public GameTagQuery() {
        // Option order is display order, and lookups map a position to its id. The fragment's
        // default sort of 0 shows the second sort entry as selected.
        sortOptions.add(new FilterTag(3, "综合推荐"));
        sortOptions.add(new FilterTag(0, "最近更新"));
        sortOptions.add(new FilterTag(1, "最高人气"));
        sortOptions.add(new FilterTag(2, "最高收藏"));
        statusOptions.add(new FilterTag(0, "全部"));
        statusOptions.add(new FilterTag(1, "更新中"));
        statusOptions.add(new FilterTag(2, "已完结"));
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTags(List<Tag> tagList) {
        // The same list instance is cleared and refilled, so a reference returned earlier by
        // getTags sees the new contents.
        tags.clear();
        for (Tag tag : tagList) {
            FilterTag option = new FilterTag(tag.getId(), tag.getName());
            // id must be set before this call, or no entry is marked as selected.
            if (tag.getId() == getId()) {
                option.setSelected(true);
            }
            tags.add(option);
        }
    }

    public void setTagsLoaded(boolean tagsLoaded) {
        this.tagsLoaded = tagsLoaded;
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> items) {
        // Each game becomes a GameItem with the horizontal layout and a tracking event, in the
        // order the page lists them.
        for (Game game : data.getList()) {
            GameItem gameItem = new GameItem(game);
            gameItem.setLayoutId(R.layout.app_item_game_horizontal);
            gameItem.setPrimary(TrackEvent.withName("game_tag_game_item"));
            items.add(gameItem);
        }
    }

    public List<FilterTag> getRecommendedTags() {
        return recommendedTags;
    }

    public void setRecommendedTags(List<Tag> tagList) {
        recommendedTags.clear();
        for (Tag tag : tagList) {
            // Main tags are built with the three-argument FilterTag, unlike the two-argument form
            // used in setTags.
            FilterTag option = new FilterTag(tag.getId(), tag.getName(), 3);
            // A main tag matching the opened tag becomes the selected one.
            if (tag.getId() == getId()) {
                option.setSelected(true);
                // Besides the flag, this records the id that the presenter adds to the queried tag
                // ids on later loads.
                setSelectedTagId(tag.getId());
            }
            recommendedTags.add(option);
        }

    }

    public int getSelectedTagId() {
        return selectedTagId;
    }

    public void setSelectedTagId(int selectedTagId) {
        this.selectedTagId = selectedTagId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSortOptions(List<FilterTag> sortOptions) {
        // The given list is stored as it is, not copied, so later changes to it show up here.
        this.sortOptions = sortOptions;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusOptions(List<FilterTag> statusOptions) {
        this.statusOptions = statusOptions;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSort() {
        return sort;
    }

    public List<FilterTag> getSortOptions() {
        return sortOptions;
    }

    public int getStatus() {
        return status;
    }

    public List<FilterTag> getStatusOptions() {
        return statusOptions;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTagIds() {
        // A null or empty value is returned as "", so the presenter can append to it and send it
        // without a null check.
        if (!StringUtils2.isEmpty(tagIds)) {
            return tagIds;
        }
        return "";
    }

    public List<FilterTag> getTags() {
        return tags;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isTagsLoaded() {
        return tagsLoaded;
    }
}
