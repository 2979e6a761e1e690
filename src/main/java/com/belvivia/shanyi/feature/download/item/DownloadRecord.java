/*
 * Holds one game's download record as a database row entity, with fields that match the columns of
 * DownloadRecordTable. A record is built either from a Game through fromGame or from a query row
 * by DownloadRecordConverter.fromCursor. Lists of records sort newest first by updateTime. The int
 * flags are read through fixed values: isLooked is true only for 1, and isMiniGame is true only
 * for 2. miniGame falls back to 1 whenever its input is empty, non-numeric or 0.
 */
package com.belvivia.shanyi.feature.download.item;

import androidx.annotation.NonNull;

import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.RowEntity;
import com.belvivia.shanyi.feature.game.Game;

/**
 * 下载记录
 *
 */
public class DownloadRecord extends RowEntity implements Comparable<DownloadRecord> {


    private int gameId;
    private String name;
    private String play;
    private String cover;
    private int version;
    private long gameSize;
    private long newGameSize;
    /**
     * Starts at 0 on new records, so a record built by fromGame has state 0 until a setter changes
     * it.
     */
    private int gameDownloadState = 0;
    /**
     * After a reload through DownloadRecordConverter this holds the server time of the last save,
     * because toValues writes that time to UPDATE_TIME and fromCursor reads UPDATE_TIME back into
     * this field.
     */
    private long updateTime;
    /**
     * Filled on read from SERVICE_UPDATE_TIME, which toValues writes from the record's updateTime
     * at save time.
     */
    private long serviceUpdateTime;
    private long newUpdateTime;
    private long downloadSize;
    private long updateSize;
    private int taskId;
    private String filepath;
    private int looked;
    /**
     * 1 is the default and 2 marks a mini game for isMiniGame; setMiniGameText and the converter
     * both turn 0 into 1.
     */
    private int miniGame;

    private String tag;

    /**
     * Builds an unsaved record from a Game, copying the id, display name, display image, play url
     * and client text. Sizes, state, task and path keep their defaults. updateTime comes from the
     * game's update time when that is numeric, otherwise from the current time in seconds.
     */
    public static DownloadRecord fromGame(Game game) {
        DownloadRecord record = new DownloadRecord();
        record.setGameId(game.getGameId());
        record.setName(game.getDisplayName());
        record.setCover(game.getDisplayImage());
        record.setPlay(game.getPlayUrl());
        record.setMiniGameText(game.getClient());
        long date = 0L;
        // 没有有效的更新时间时取当前时间（秒）
        if (NumberUtils.isNumber(game.getUpdateTime())) {
            date = DateFormats.parseTimestamp(game.getUpdateTime());
        } else {
            date = System.currentTimeMillis() / 1000;
        }
        record.setUpdateTime(date);
        return record;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameSize(long gameSize) {
        this.gameSize = gameSize;
    }


    public void setLooked(int looked) {
        this.looked = looked;
    }

    public void setMiniGame(int miniGame) {
        this.miniGame = miniGame;
    }

    /**
     * Turns client text into miniGame. Null, empty or non-numeric text gives 1, and "0" is parsed
     * and then raised to 1. Any other number is kept as it is, so "2" gives 2 and makes isMiniGame
     * true.
     */
    public void setMiniGameText(String text) {
        if (StringUtils2.isEmpty(text) || !NumberUtils.isNumber(text)) {
            this.miniGame = 1;
            return;
        }
        this.miniGame = Integer.parseInt(text);
        if (this.miniGame == 0) {
            this.miniGame = 1;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewGameSize(long newGameSize) {
        this.newGameSize = newGameSize;
    }

    public void setNewUpdateTime(long newUpdateTime) {
        this.newUpdateTime = newUpdateTime;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setGameDownloadState(int gameDownloadState) {
        this.gameDownloadState = gameDownloadState;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUpdateSize(long updateSize) {
        this.updateSize = updateSize;
    }


    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setServiceUpdateTime(long serviceUpdateTime) {
        this.serviceUpdateTime = serviceUpdateTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Compares another's time against this one's, which reverses the natural order, so a sort puts
     * 200 before 100. Long.compare avoids the overflow that subtracting two longs could cause.
     */
    @Override
    public int compareTo(@NonNull DownloadRecord another) {
        return Long.compare(another.getUpdateTime(), updateTime);
    }

    public String getCover() {
        return cover;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getGameId() {
        return gameId;
    }

    public long getGameSize() {
        return gameSize;
    }

    public int getLooked() {
        return looked;
    }

    public int getMiniGame() {
        return miniGame;
    }

    public String getName() {
        return name;
    }

    public long getNewGameSize() {
        return newGameSize;
    }

    public long getNewUpdateTime() {
        return newUpdateTime;
    }

    public String getPlay() {
        return play;
    }

    public int getGameDownloadState() {
        return gameDownloadState;
    }

    public int getTaskId() {
        return taskId;
    }

    public long getUpdateSize() {
        return updateSize;
    }


    public long getUpdateTime() {
        return updateTime;
    }

    public long getServiceUpdateTime() {
        return serviceUpdateTime;
    }


    public String getTag() {
        return tag;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Only exactly 1 counts as looked; 0 or any other value reads as not looked.
     */
    public boolean isLooked() {
        return looked == 1;
    }

    public boolean isMiniGame() {
        return miniGame == 2;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }


}
