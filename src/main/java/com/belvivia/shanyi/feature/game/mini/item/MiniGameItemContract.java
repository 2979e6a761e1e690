/*
 * Contract between a mini-game row view and its presenter. The presenter pushes the game data and
 * the check, open, update and download states into the view. The view reports check changes back
 * through setCheckedState and open taps through onRefresh.
 */
package com.belvivia.shanyi.feature.game.mini.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.game.Game;

public interface MiniGameItemContract {

    interface MiniGameItemView extends ItemContract.ItemView {

        void setAvailable(boolean available);

        void bindGame(Game game, boolean isDetail);
        void setCheckLayoutVisible(boolean isVisible);
        /**
         * Chooses the open label from two flags; isOnline takes precedence over isAppointment.
         */
        void showOpenStatus(boolean isOnline, boolean isAppointment);

        void showUpdateState(boolean visible, boolean isShow);
        void setChecked(boolean checked);
        void setOpenVisible(boolean visible);

        void showDownloadedState(boolean downloaded, boolean isOpenVisible);
    }

    interface Presenter extends ItemContract.Presenter, AppCallbacks.RefreshListener {

        void setCheckedState(boolean check);
    }
}
