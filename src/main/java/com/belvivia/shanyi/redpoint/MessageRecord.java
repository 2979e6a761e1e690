/*
 * Row entity for the red-point table. It holds the int vote, achievement and information times
 * that MessageMapper reads from red_point_record. No game id is stored here, even though the table
 * has that column.
 */
package com.belvivia.shanyi.redpoint;

import com.belvivia.shanyi.feature.app.RowEntity;

/**
 * 消息小红点实体
 */

public class MessageRecord extends RowEntity {

    /**
     * 投票时间
     */
    private int voteTime;
    /**
     * 成就时间
     */
    private int achieveTime;
    /**
     * 资讯时间
     */
    private int informationTime;

    public int getAchieveTime() {
        return achieveTime;
    }

    public int getInformationTime() {
        return informationTime;
    }

    public int getVoteTime() {
        return voteTime;
    }

    public void setAchieveTime(int achieveTime) {
        this.achieveTime = achieveTime;
    }

    public void setInformationTime(int informationTime) {
        this.informationTime = informationTime;
    }

    public void setVoteTime(int voteTime) {
        this.voteTime = voteTime;
    }
}
