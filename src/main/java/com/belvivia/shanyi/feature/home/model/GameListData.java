/*
 * Gson maps a JSON object with a "list" of games and a "total" count onto this holder. UserProfile
 * uses it for its collection, game and lite_game sections.
 */
package com.belvivia.shanyi.feature.home.model;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.game.Game;

import java.util.List;

/**
 * @desc 业务数据实体类
 */
public class GameListData {
    @SerializedName("list")
    private List<Game> list;
    @SerializedName("total")
    private int total;

    public List<Game> getList() {
        return list;
    }

    public void setList(List<Game> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
