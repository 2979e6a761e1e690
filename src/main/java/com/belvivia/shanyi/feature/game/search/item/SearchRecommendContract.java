package com.belvivia.shanyi.feature.game.search.item;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * Contract for one recommended entry. setKeyword is given the game's keyword.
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
        void setKeyword(String keyword);

        /**
         * 设置图标
         */
        void setIcon(String icon);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
