package com.belvivia.shanyi.feature.circle.circle.edit;

import android.app.Activity;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

/**
 * Contract between TagCircleEditActivity and TagCircleEditPresenter.
 */
public interface TagCircleEditContract {

    interface View2 extends Contracts.View {

        /**
         * 设置添加圈主按钮是否可见
         *
         * @param visible 是否可见
         */
        void setAddMasterVisible(boolean visible);

        /**
         * 设置tip
         *
         * @param target tip
         */
        void showTip(String target);

        /**
         * 显示当前长度
         *
         * @param length 长度
         */
        void showCurrentLength(int length);

        /**
         * 显示ui圈主信息
         *
         * @param list        圈主列表
         * @param removable   可移除
         */
        void showMasters(List<UserInfo> list, boolean removable, boolean editOrCheck);

        /**
         * 显示圈子封面
         *
         * @param cover      封面url
         * @param circleName 圈子初始化文字
         */
        void showCover(String cover, boolean autoHost, String circleName);

        /**
         * 显示管理员
         *
         * @param list         管理员列表
         * @param removable    可移除
         */
        void showAssistants(List<UserInfo> list, boolean removable);

        /**
         * The activity shows a tip dialog whose button closes the page. The presenter calls this
         * after a tag update succeeds.
         */
        void showLoginRequired();

        /**
         * 显示退出弹框
         */
        void showExitDialog();

        /**
         * Status values 0 to 3; see TagCircleEditActivity.setEditState.
         */
        void setEditState(int status);

        /**
         * An empty or null value is ignored.
         */
        void setContent(String original);

        void setStatusVerify(boolean reviewedTag);

        void setAssistantAddVisible(boolean baseline);

        /**
         * Closes the page without the exit prompt.
         */
        void finishActivity();

        /**
         * The activity always sets selected to the inverse of the argument.
         */
        void setCommitEnabled(boolean b);
    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 选择封面
         *
         * @param activity 活动
         */
        void chooseCover(Activity activity);

        /**
         * 选择圈主
         */
        void pickMaster();

        /**
         * 选择管理员
         */
        void pickAssistant();

        /**
         * 点击返回
         */
        void goBack();

        /**
         * 移除圈主
         *
         * @param info 移除圈主
         */
        void removeMaster(UserInfo info);

        /**
         * 移除管理员
         *
         * @param assistant 移除管理员
         */
        void removeAssistant(UserInfo assistant);

        /**
         * 保存内容
         *
         * @param content 内容
         */
        void saveContent(String content);

        /**
         * 内容变化时更新长度与提交状态
         *
         * @param content 内容
         */
        void onContentChanged(String content);

    }
}
