package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.game.Game;

import java.util.ArrayList;

/**
 * A game module of the index feed, also the answer of "change a batch" (next page of a module).
 * jumpType 1/3: "more" opens the module list; 2: a channel link; 5: a plain link; 6: the module
 * list of mini games. styleType 3 and 4 are mini-game modules; detailType 1 shows game cards,
 * 2 and 3 image cards.
 */
public class IndexModule {

    @SerializedName("module_id")
    private int moduleId;

    @SerializedName("module_type")
    private String moduleType;

    @SerializedName("channel_id")
    private int channelId;

    @SerializedName("title")
    private String title;

    @SerializedName("style_type")
    private int styleType;

    @SerializedName("detail_type")
    private int detailType;

    @SerializedName("jump_type")
    private int jumpType;

    @SerializedName("jump_link")
    private String jumpLink;

    @SerializedName("page")
    private int page;

    @SerializedName("games")
    private ArrayList<Game> games;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<Game> getGames() {
        return games == null ? new ArrayList<Game>() : games;
    }
}
