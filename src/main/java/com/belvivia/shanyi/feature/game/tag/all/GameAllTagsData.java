/*
 * Gson model for the all-tags response, holding three tag lists mapped from JSON keys on top of
 * PagedList. Each getter passes its list through ListUtils.nonNull, so callers can iterate without
 * null checks.
 */
package com.belvivia.shanyi.feature.game.tag.all;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.tag.Tag;

import java.util.List;

public class GameAllTagsData extends PagedList<Tag> {

    @SerializedName("activity_tags")
    private List<Tag> activityTags;

    @SerializedName("tags_have_img")
    private List<Tag> tagsWithImage;

    /**
     * The key must match the response field exactly as spelled, even though the Java name differs.
     */
    @SerializedName("tags_no_mig")
    private List<Tag> tagsWithoutImage;

    public List<Tag> getActivityTags() {
        return ListUtils.nonNull(activityTags);
    }

    public List<Tag> getTagsWithImage() {
        return ListUtils.nonNull(tagsWithImage);
    }

    public List<Tag> getTagsWithoutImage() {
        return ListUtils.nonNull(tagsWithoutImage);
    }
}
