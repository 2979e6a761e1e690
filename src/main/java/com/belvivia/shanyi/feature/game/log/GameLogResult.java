package com.belvivia.shanyi.feature.game.log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏更新日志
 */
@lombok.Data
public class GameLogResult {

    /**
     * 日志列表
     */
    @SerializedName(value = "list")
    private List<GameLogEntry> logs;
}
