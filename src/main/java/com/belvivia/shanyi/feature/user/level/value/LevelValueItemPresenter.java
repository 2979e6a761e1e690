package com.belvivia.shanyi.feature.user.level.value;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class LevelValueItemPresenter extends
        ItemPresenter<LevelValueItemContract.LevelValueItemView, LevelValueItem, PageView>
        implements LevelValueItemContract.Presenter {
    /**
     * 显示等级说明
     */
    @Override
    public void showLevelExplain() {
        Environment2 env = Environment2.getInstance();
        String host = env.getApiHost();
        String url = host + "/html/user_level_bonus.html";
        getRouter().openWebUrl(url, "等级说明");
        Analytics.trackEvent("grade_explain");
    }

    @Override
    protected void onNormalState() {
        LevelValueItemContract.LevelValueItemView levelValueItemView = getView();
        levelValueItemView.showUser(getModel().getUser());
        levelValueItemView.showLevel(getModel().getLevel());
        levelValueItemView.setPrivilegeVisible(getModel().isPrivilegeVisible());
    }

    @Override
    public void showPrivilege() {
        getRouter().openPrivilege();
        // 统计点击等级特权模块
        Analytics.trackEvent("grade_privilege");
    }
}
