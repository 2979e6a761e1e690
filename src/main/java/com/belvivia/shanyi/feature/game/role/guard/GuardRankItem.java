/*
 * One Gson-mapped row of a guard ranking: the user's uid, nickname and avatar, a sort value, a
 * comment and a guard value. RoleGuardPage wraps each row in a RankItem, and appears in both the
 * month and total lists and the role rank list.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;

/**
 * 守护榜
 */
public final class GuardRankItem extends PageResult {

    @SerializedName("comment")
    private String comment;
    @SerializedName("sort")
    private int sort;
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Held as long, matching the user guard values on GuardRankBoard and GuardRankResponse.
     */
    @SerializedName("guard_value")
    private long guardValue;

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public long getGuardValue() {
        return guardValue;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSort() {
        return sort;
    }

    public String getUid() {
        return uid;
    }
}
