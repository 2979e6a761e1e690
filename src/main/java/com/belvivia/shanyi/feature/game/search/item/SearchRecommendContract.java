package com.belvivia.shanyi.feature.game.search.item;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * Contract for one recommended entry. setGameId is given the game's keyword, not an id.
 */
public interface SearchRecommendContract {

    interface View extends ItemContract.ItemView {

        /**
         * 设置名字
         */
        void setName(String name);

        /**
         * 设置游戏id
         */
        void setGameId(String gameId);

        /**
         * 设置图标
         */
        void setIcon(String icon);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
