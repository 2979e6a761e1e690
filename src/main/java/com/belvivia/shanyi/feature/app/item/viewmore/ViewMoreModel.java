/*
 * Holds one view-more row: an int used as the label's format resource, one extra format argument,
 * a title the presenter opens as a route, and badge, special and showButton flags that choose the
 * click branch. The factories fill the title and the index with its extra. Every instance starts
 * on the plain view-more layout.
 */
package com.belvivia.shanyi.feature.app.item.viewmore;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class ViewMoreModel extends LinkedItem {
    private String title;
    private int index;
    private String extra;
    private String badge;
    private String link;
    private boolean special;
    private boolean showButton;


    public ViewMoreModel() {
        setLayoutId(R.layout.app_item_view_more);
    }

    public static ViewMoreModel create(int index) {
        ViewMoreModel model = new ViewMoreModel();
        model.setIndexAndExtra(index);
        return model;
    }

    public static ViewMoreModel createWithTitle(int index, String title, String... extra) {
        ViewMoreModel model = new ViewMoreModel();
        model.setTitle(title);
        model.setIndexAndExtra(index, extra);
        return model;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only the first extra is kept, and missing or empty varargs give an empty string. So
     * createWithTitle(res, route, "5", "6") stores "5", and create(res) stores "".
     */
    public void setIndexAndExtra(int index, String... extra) {
        this.index = index;
        if (extra == null || extra.length <= 0) {
            this.extra = "";
        } else {
            this.extra = extra[0];
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns the same field as getExtra, and this is the getter the presenter reads for the
     * label.
     */
    public String getExtraAlt() {
        return extra;
    }

    public String getBadge() {
        return badge;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }
}
