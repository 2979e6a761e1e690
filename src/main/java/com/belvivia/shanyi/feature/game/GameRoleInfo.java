/*
 * Holds one game role's data, either read from JSON by Gson or copied from a home-page index item.
 * Two fields accept two JSON key names, and getCoverUrl falls back from the full cover to the
 * thumbnail. The class has no setters; after it is built, its values can only be read.
 */
package com.belvivia.shanyi.feature.game;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

public class GameRoleInfo {
    // 角色id
    @SerializedName(alternate = "role_id", value = "id")
    private int roleId;
    // 游戏id
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("process_name")
    private String processName;
    // 封面url
    @SerializedName("cover")
    private String cover;
    @SerializedName("cover_thumb")
    private String coverThumb;
    // 音频链接
    @SerializedName(alternate = "audio_url", value = "audio_link")
    private String audioLink;
    @SerializedName("level")
    private int level;
    @SerializedName("diff")
    private long diff;
    @SerializedName("ranking")
    private int ranking;
    @SerializedName("ranking_diff")
    private long rankingDiff;
    // 总守护值
    @SerializedName("total_guardian_value")
    private long totalGuardianValue;
    @SerializedName("next_level_value")
    private long nextLevelValue;
    @SerializedName("name")
    private String name;
    @SerializedName("about")
    private String about;
    // 角色宣言
    @SerializedName("declaration")
    private String declaration;
    //    作者评论
    @SerializedName("author_comment")
    private String authorComment;
    /**
     * Copies only seven fields from the index item, so coverThumb, ranking, diff, about and the
     * other text fields stay null or zero, and getCoverUrl on such an object returns cover or else
     * null. Gson does not call this constructor when it parses JSON, because the class has no
     * no-arg constructor.
     */
    public GameRoleInfo(IndexHomeData.IndexItem game) {
        roleId = game.getRoleId();
        gameId = game.getGameId();
        cover = game.getCover();
        audioLink = game.getAudioUrl();
        level = game.getLevel();
        totalGuardianValue = game.getTotalGuardianValue();
        name = game.getTitle();
    }
    public long getDiff() {
        return diff;
    }

    public String getAbout() {
        return about;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getAuthorComment() {
        return authorComment;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public long getNextLevelValue() {
        return nextLevelValue;
    }

    // 没有封面时使用缩略图
    public String getCoverUrl() {

        return StringUtils2.isEmpty(cover) ? coverThumb : cover;
    }

    public int getGameId() {
        return gameId;
    }

    public String getCoverThumb() {
        return coverThumb;
    }


    public int getRanking() {
        return ranking;
    }

    public long getRankingDiff() {
        return rankingDiff;
    }

    public String getProcessName() {
        return processName;
    }

    public long getTotalGuardianValue() {
        return totalGuardianValue;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getAudioLink() {
        return audioLink;
    }
}
