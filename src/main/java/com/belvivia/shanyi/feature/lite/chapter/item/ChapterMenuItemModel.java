/*
 * Holds one chapter row: the Chapter, plus display flags and paddings that
 * ChapterMenuItemPresenter reads on each bind. The fields start at zero and false until they are
 * set, so a new row has no extra padding, counts as unread and opens the game directly when
 * clicked.
 */
package com.belvivia.shanyi.feature.lite.chapter.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.Chapter;

public class ChapterMenuItemModel extends LinkedItem {

    private int paddingLeft;
    private int paddingTop;
    /**
     * 是否阅读
     */
    private boolean read;
    /**
     * 是否在播放器内打开（点击后通知播放器并退出）
     */
    private boolean fromPlayer;
    private Chapter chapter;

    /**
     * Sets the same layout id that ChapterMenuAdapter registers, so this row is rendered through
     * that adapter.
     */
    public ChapterMenuItemModel(Chapter chapter) {
        setLayoutId(R.layout.app_item_chapter);
        this.chapter = chapter;
    }


    public Chapter getChapter() {
        return chapter;
    }
    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public boolean isRead() {
        return read;
    }
    public boolean isFromPlayer() {
        return fromPlayer;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setFromPlayer(boolean fromPlayer) {
        this.fromPlayer = fromPlayer;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }
}
