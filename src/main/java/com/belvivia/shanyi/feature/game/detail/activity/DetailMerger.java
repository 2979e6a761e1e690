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
        GameDetailPresenter.mergeDetail(t1, t2);
        return t2;
    }
}
