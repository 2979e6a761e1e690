/*
 * Carries a request to reload the honor list, the badge list, or both, with flags that control
 * whether cached data may be reused.
 */
package com.belvivia.shanyi.feature.user.myhonor.mybadge;

//徽章页加载事件
public class BadgeEvent {

    //默认不强制刷新
    private boolean forceReload = false;

    private boolean refreshable = true;

    /**
     * MyBadgesPagePresenter.onEvent branches on these three type values.
     */
    public final static int TYPE_HONOR = 0;

    public final static int TYPE_BADGES = 1;

    public final static int TYPE_ALL = 2;

    private int type;

    public BadgeEvent(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isForceReload() {
        return forceReload;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * When true, a TYPE_BADGES event refetches owned badges even if a cached list exists.
     */
    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setType(int type) {
        this.type = type;
    }
}
