/*
 * Wraps one fetched LiteGame as a PageResult so the collection loader can pass it to
 * LiteGameDetailCollection for binding.
 */
package com.belvivia.shanyi.feature.lite.detail;

import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.game.LiteGame;

/**
 * 简单创作详情数据
 */
public class LiteGameDetailData extends PageResult {

    private LiteGame game;

    public LiteGameDetailData(){}

    public LiteGame getGame() {
        return game;
    }

    public LiteGameDetailData(LiteGame game) {
        this.game = game;
    }
}
