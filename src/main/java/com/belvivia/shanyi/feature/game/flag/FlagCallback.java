/*
 * Extends FlagActions with four more no-argument callbacks, so implementers provide seven in all.
 */
package com.belvivia.shanyi.feature.game.flag;

public interface FlagCallback extends FlagActions {

    void onStart();

    void onStop();


    void onResume();

    void onPause();
}
