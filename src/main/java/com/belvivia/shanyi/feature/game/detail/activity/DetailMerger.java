package com.belvivia.shanyi.feature.game.detail.activity;

import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Stateless combiner, shared through INSTANCE.
 */
public final class DetailMerger implements BiFunction<List, GameDetailInfo, GameDetailInfo> {
    public static final DetailMerger INSTANCE = new DetailMerger();

    private DetailMerger() {
    }

    @Override
    public final GameDetailInfo apply(List t1, GameDetailInfo t2) throws Exception {
        // attaches the pay items (t1) to the loaded detail, as GameDetailPresenter's zip does
        if (t2 != null) {
            t2.setPayItems(t1);
        }
        return t2;
    }
}
