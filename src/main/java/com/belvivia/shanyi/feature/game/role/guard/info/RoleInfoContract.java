package com.belvivia.shanyi.feature.game.role.guard.info;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * Contract between the role info list item and its presenter.
 */
public interface RoleInfoContract {

    interface RoleInfoView extends ItemContract.ItemView {

        /**
         * 设置排名
         *
         * @param ranking
         */
        void setRank(int ranking);

        /**
         * 设置角色名
         *
         * @param text
         */
        void setName(String text);

        /**
         * 设置角色经验值
         *
         * @param progress
         * @param max
         */
        void setProgress(long progress, long max);

        /**
         * 隐藏经验条
         */
        void hideProgress();

        /**
         * 设置进度说明
         *
         * @param text
         */
        void setDiff(String text);

        /**
         * 设置角色简介
         *
         * @param text
         */
        void setAbout(String text);

        /**
         * 设置等级差距
         * @param level
         * @param diff
         */
        void setDiffLevel(int level,long diff);

        /**
         * Receives the item's list position; the view decides from it whether the rank link shows.
         */
        void setCheckRankVisible(int position);

    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * Called when the rank link is clicked.
         */
        void openRank();

    }

}
