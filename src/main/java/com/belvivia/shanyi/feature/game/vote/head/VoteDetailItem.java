/*
 * Holds the title, end time and detail text shown in the vote page header. These are plain strings
 * with no checks, and the item is tied to the header layout so it renders through that layout's
 * holder.
 */
package com.belvivia.shanyi.feature.game.vote.head;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

/**
 * 详情页面头部状态数据model
 *
 */
public class VoteDetailItem extends LinkedItem {
    private String title;
    private String endTime;
    private String detail;

    public VoteDetailItem() {
        // Uses the same layout id that VoteDetailAdapter registers, which pairs this item with
        // VoteDetailViewHolder.
        setLayoutId(R.layout.app_item_vote_head);
    }

    public String getDetail() {
        return detail;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
