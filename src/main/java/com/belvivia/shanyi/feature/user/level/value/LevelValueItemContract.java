package com.belvivia.shanyi.feature.user.level.value;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.user.level.LevelInfo;

public interface LevelValueItemContract {
    interface LevelValueItemView extends ItemContract.ItemView {

        /**
         * 设置用户经验等级信息
         */
        void showLevel(LevelInfo level);

        /**
         * 设置用户信息
         *
         * @param user 用户信息
         */
        void showUser(UserInfo user);

        /**
         * 设置等级特权view是否显示小红点
         *
         * @param visible boolean
         */
        void setPrivilegeVisible(boolean visible);
    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * 显示等级说明
         */
        void showLevelExplain();

        /**
         * 查看等级特权
         */
        void showPrivilege();
    }
}
