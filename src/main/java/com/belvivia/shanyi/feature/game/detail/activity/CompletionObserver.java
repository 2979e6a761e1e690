/*
 * Observer of a Long stream that overrides only onComplete, where it asks the held
 * GameDetailFragment to refresh its comments.
 */
package com.belvivia.shanyi.feature.game.detail.activity;

import com.belvivia.arch.callback.ErrorHandlingObserver;

/**
 * 完成回调，刷新游戏评论
 *
 */
class CompletionObserver extends ErrorHandlingObserver<Long> {

    final GameDetailFragment fragment;

    CompletionObserver(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        fragment.refreshComments();
    }
}
