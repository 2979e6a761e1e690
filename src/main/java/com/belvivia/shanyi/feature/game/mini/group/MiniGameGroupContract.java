/*
 * Pairs the mini-game group view with its presenter; the presenter adds search on top of the
 * shared group contract.
 */
package com.belvivia.shanyi.feature.game.mini.group;

import com.belvivia.arch.app.group.GroupContract;

public interface MiniGameGroupContract {

    interface MiniGameGroupView extends GroupContract.GroupView {

    }

    interface Presenter extends GroupContract.Presenter {

        void search();
    }
}
