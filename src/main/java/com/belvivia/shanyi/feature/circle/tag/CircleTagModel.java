/*
 * List item carrying the tags for one horizontal tag row and the row layout id the adapter
 * registers; the list is stored and returned as the same reference, not copied.
 */
package com.belvivia.shanyi.feature.circle.tag;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.ArrayList;

public class CircleTagModel extends LinkedItem {

    private ArrayList<CircleTag> tags;

    public CircleTagModel(ArrayList<CircleTag> tags) {
        setLayoutId(R.layout.app_item_circle_tags_horizontal);
        this.tags = tags;
    }

    public ArrayList<CircleTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<CircleTag> tags) {
        this.tags = tags;
    }
}
