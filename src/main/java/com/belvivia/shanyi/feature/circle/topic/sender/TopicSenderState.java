/*
 * Holds the screen state for composing a topic: a tag passed in through the page parameters, the
 * tag names to send, picker paging data, and flags for whether more tags can be added or loaded.
 * loadFromArguments turns the id, name and type parameters into a CircleTag and adds it to the
 * TopicDraftManager draft, which rejects it when it is incomplete.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.ArrayList;

/**
 * 发表帖子的状态管理类.
 */
public class TopicSenderState extends Model {

    /**
     * Both getMaxTags and getTagLimit return this value; it is separate from
     * TopicDraftManager.MAX_TAGS, which is the limit addTag enforces.
     */
    private final int maxTags = 6;

    private int maxCount;

    private PagedList picker;

    /**
     * Starts as true, while the other flags default to false.
     */
    private boolean canAdd = true;
    private boolean hasMore;
    private boolean enabled;

    /**
     * Stays 0 unless a numeric id parameter or setTagId sets it; buildTag treats 0 or less as no
     * tag.
     */
    private int tagId;
    private String tagName;
    private boolean tagTypeFlag;
    private String tagDesc;
    private ArrayList<String> tagNames;

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTagTypeFlag(boolean tagTypeFlag) {
        this.tagTypeFlag = tagTypeFlag;
    }

    /**
     * Creates the list on first use; clearTagNames keeps it non-null once it exists, while
     * setTagNames can put null back.
     */
    public void addTagName(String tagName) {
        if (tagNames == null) {
            tagNames = new ArrayList<>();
        }

        tagNames.add(tagName);
    }

    public void clearTagNames() {
        if (tagNames != null) {
            tagNames.clear();
        }
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * 装载传入的参数.
     */
    void loadFromArguments() {
        if (hasParams()) {
            String id = getParams().getString("id");
            // A non-numeric id leaves tagId unchanged, so with the default of 0 buildTag then
            // returns null.
            if (NumberUtils.isNumeric(id)) {
                this.tagId = Integer.parseInt(id);
            }
            this.tagName = getParams().getString("name");
            this.tagTypeFlag = getParams().getBoolean("type", false);
        }

        // Runs even without parameters; in that case buildTag gives null and addTag returns false
        // for it.
        TopicDraftManager.getInstance().addTag(buildTag());
    }

    public CircleTag buildTag() {
        // Example: id 12, name "game" and flag true give a tag with id "12" and type "1"; an id of
        // 0 or a blank name gives null.
        if (tagId <= 0 || StringUtils2.isBlank(tagName)) {
            return null;
        }
        CircleTag tag = new CircleTag();
        tag.setId(tagId + "");
        tag.setName(tagName);
        tag.setType(tagTypeFlag ? "1" : "0");
        return tag;
    }

    public PagedList getPicker() {
        return picker;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean canAdd() {
        return canAdd;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTagTypeFlag() {
        return tagTypeFlag;
    }

    public ArrayList<String> getTagNames() {
        return tagNames;
    }

    public int getMaxTags() {
        return maxTags;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setPicker(PagedList picker) {
        this.picker = picker;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setTagNames(ArrayList<String> tagNames) {
        this.tagNames = tagNames;
    }

    public int getTagLimit() {
        return maxTags;
    }
}
