/*
 * Declares the two sides of the horizontal role info item. The presenter pushes one role's data
 * into View2 through its setters, and View2 calls back into Presenter when the rank-check text is
 * tapped. Both extend the shared ItemContract types, so the list framework attaches them as a
 * pair.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.GameRoleInfo;

import java.util.List;

public interface HorRoleInfoContract {
    /**
     * 横向角色信息条目界面。
     *
     */
    interface View2 extends ItemContract.ItemView {

        /**
         * 设置角色排名。
         */
        void setRank(int rank);

        /**
         * 设置预览数据。
         */
        void setPreview(GameRoleInfo info);

        /**
         * 设置角色名称。
         */
        void setName(String name);

        /**
         * 设置进度。
         */
        void setProgress(long now, long max);

        /**
         * 设置描述信息。
         */
        void setAbout(String about);

        /**
         * 设置升级条件提示。
         */
        void setDiff(int level, long diffValue);

        /**
         * 查看排名文字是否显示。
         */
        void setCheckRankVisible(int type);

        /**
         * 设置预览图片。
         */
        void setPreviewImage(String url);

        /**
         * 设置角色列表。
         */
        void setRoles(List<GameRoleInfo> items, int position);
    }

    /**
     * openRoleList is the only call that flows from the view to the presenter; the view holder
     * invokes it from the click on the check text.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 打开月排行榜。
         */
        void openRoleList();
    }

}
