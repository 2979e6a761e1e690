package com.belvivia.shanyi.feature.game.list;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 游戏合集
 */
public interface GameListContract {

    /**
     * 游戏合集视图
     */
    interface GameListView extends CollectionContract.View2 {
    }

    /**
     * 游戏合集逻辑
     */
    interface Presenter extends CollectionContract.Presenter {
    }
}
