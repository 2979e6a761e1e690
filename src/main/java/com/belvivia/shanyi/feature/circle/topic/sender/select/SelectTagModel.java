/*
 * Holds the tag-selection state on top of the loaded page of recommended tags: the selected tags,
 * whose list is created on the first add, and the tags followed from this screen. The presenter
 * checks isFull before adding and uses isInHistory to decide whether to show a follow prompt.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.select;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.ArrayList;

public class SelectTagModel extends ContentState<PagedList<CircleTag>> {

    /**
     * 已选择的标签
     */
    private ArrayList<CircleTag> selectedTags;

    /**
     * 已关注过的标签
     */
    private ArrayList<CircleTag> historyTags = new ArrayList<>();

    /**
     * Returns false when the list already holds more than five tags or an equal tag, so callers
     * add a chip only when it returns true.
     */
    public boolean addSelectedTag(CircleTag tag) {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        if(selectedTags.size()>5){
            return false;
        }
        if (selectedTags.contains(tag)) {
            return false;
        }
        selectedTags.add(tag);
        return true;
    }

    public ArrayList<CircleTag> getHistoryTags() {
        return historyTags;
    }

    public ArrayList<CircleTag> getSelectedTags() {
        return selectedTags;
    }

    /**
     * Joins the ids with commas and no trailing separator, so three tags give id1,id2,id3; an
     * empty selection gives an empty string.
     */
    public String getSelectedTagIds() {
        if (StringUtils2.isEmpty(selectedTags)) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(selectedTags.get(0).getId());
        if (selectedTags.size() > 1) {
            for (int i = 1; i < selectedTags.size(); i++) {
                CircleTag tag = selectedTags.get(i);
                buffer.append(",").append(tag.getId());
            }
        }
        return buffer.toString();
    }

    public boolean isInHistory(CircleTag tag) {
        return historyTags.contains(tag);
    }

    public boolean isFull() {
        // Full at five tags, and false while nothing has been selected.
        return selectedTags != null && selectedTags.size() >= 5;
    }

    public void removeSelectedTag(CircleTag tag) {
        if (tag == null) {
            return;
        }
        selectedTags.remove(tag);
    }

    public void addHistoryTag(CircleTag tag) {
        if (!historyTags.contains(tag)) {
            historyTags.add(tag);
        }
    }

}
