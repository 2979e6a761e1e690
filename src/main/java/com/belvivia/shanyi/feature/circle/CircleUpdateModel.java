/*
 * Group model for the circle page that keeps a millisecond timestamp, set by CirclePresenter
 * before each account query and read when a Placeholder event arrives.
 */
package com.belvivia.shanyi.feature.circle;

import com.belvivia.arch.app.group.GroupModel;

/**
 * 圈子页数据模型
 *
 */
public class CircleUpdateModel extends GroupModel<Void> {

    /**
     * 上次更新的时间戳
     */
    private long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
