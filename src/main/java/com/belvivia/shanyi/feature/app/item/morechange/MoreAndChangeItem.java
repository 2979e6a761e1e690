/*
 * Carries the state behind the row's two actions. channelId, moduleId, key and page are the
 * arguments to loadIndexList when change is tapped. link decides what tapping more does, and
 * highlighted picks which analytics event is logged. link starts null and highlighted starts
 * false; each changes only through its setter.
 */
package com.belvivia.shanyi.feature.app.item.morechange;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

/**
 * 首页推荐数据的封装对象
 */
public class MoreAndChangeItem extends LinkedItem {

    private int channelId;
    private String link;
    private boolean highlighted = false;
    private int moduleId;
    private String key;
    /**
     * After each successful load the presenter replaces page with the page the response returns,
     * so the next request asks for that page.
     */
    private int page;

    public MoreAndChangeItem(int channelId, int moduleId, String key, int page) {
        setLayoutId(R.layout.app_item_more_change);
        this.channelId = channelId;
        this.moduleId = moduleId;
        this.key = key;
        this.page = page;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getLink() {
        return link;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getKey() {
        return key;
    }

    public int getPage() {
        return page;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
