/*
 * Holds the chapter menu state: game id, title, the chapter being read, sort order, and the total
 * and finished flag from the latest response. readArguments fills the id, title and current
 * chapter from the dialog arguments, and the presenter builds its requests from the id and sort
 * order. bindData turns each page into chapter rows, each followed by a divider.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Chapter;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.lite.chapter.item.ChapterMenuItemModel;
import com.belvivia.arch.util.StringUtils2;

import java.util.List;

public class ChapterMenuModel extends CollectionModel<ChapterListData> {

    /**
     * Starts at 1 and alternates between 1 and 2 through toggleSortOrder; the value is sent
     * unchanged with each chapter request.
     */
    private int sortOrder = 1;

    private int gameId;

    /**
     * -1 when the current-chapter argument is absent. In that case no row is marked as being read
     * unless a chapter id is -1, and no row is flagged as coming from the player.
     */
    private int currentChapterId;

    /**
     * Stays 0 until a non-null response has been bound.
     */
    private int chapterTotal = 0;

    private String title;

    private boolean finished;

    void toggleSortOrder() {
        // Any value other than 1 becomes 1; for example, 2 or a value such as 5 set through
        // setSortOrder both toggle to 1.
        if (sortOrder == 1) {
            sortOrder = 2;
        } else {
            sortOrder = 1;
        }
    }

    public int getGameId() {
        return gameId;
    }

    public int getCurrentChapterId() {
        return currentChapterId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public int getChapterTotal() {
        return chapterTotal;
    }

    void readArguments() {
        // Without params, the id, title and current chapter keep their earlier values.
        if (hasParams()) {
            gameId = getParams().getIntValue(GameConstants.GAME_ID_EXTRA);
            title = getParams().getString(AppConstants.EXTRA_TITLE);
            // The current chapter id is read under the need_size_value key and defaults to -1.
            currentChapterId = getParams().getInt("need_size_value", -1);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Total and finished are taken from every non-null response, even one with an empty list, so
     * renderContent can still show them. A null or empty list adds no rows.
     */
    @Override
    protected void bindData(ChapterListData data,
                            List<CollectionItem> dataList) {
        if (data != null) {
            chapterTotal = data.getTotal();
            finished = data.isFinished();
        }
        if (StringUtils2.isEmpty(data)) {
            return;
        }
        for (Chapter chapter : data.getList()) {
            // Only a chapter whose id equals the current id is marked as being read; for example,
            // a current id of 57 marks chapter 57 alone.
            chapter.setNowRead(chapter.getId() == currentChapterId);
            ChapterMenuItemModel menuItemModel = new ChapterMenuItemModel(chapter);
            // fromPlayer is true whenever the current chapter id is anything other than -1.
            menuItemModel.setFromPlayer(currentChapterId == -1 ? false : true);
            dataList.add(menuItemModel);
            // The divider comes from the shared LINE_RIGHT_STROKE constant and gets a 13dp line
            // margin before it is added after each chapter row.
            DividerItemModel model = DividerItemModel.LINE_RIGHT_STROKE;
            model.setLineMargin(DimenUtils.dpToPx(13.0F));
            dataList.add(model);
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setGameId(int id) {
        this.gameId = id;
    }

    public void setCurrentChapterId(int currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }
}
