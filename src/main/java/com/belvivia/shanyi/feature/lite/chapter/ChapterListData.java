/*
 * One page of chapters plus the serialized fstatus field; isFinished is true only when that status
 * equals 1, and any other value counts as ongoing.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Chapter;

public class ChapterListData extends PagedList<Chapter> {
    /**
     * 1 - 已完结, 其他 - 连载中.
     */
    @SerializedName("fstatus")
    int status;

    public int getStatus() {
        return status;
    }

    public boolean isFinished() {
        return status == 1;
    }
}
