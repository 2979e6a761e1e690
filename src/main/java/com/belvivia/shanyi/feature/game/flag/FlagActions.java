/*
 * Declares three no-argument callbacks named for show, hide and dismiss.
 */
package com.belvivia.shanyi.feature.game.flag;

public interface FlagActions {

    void onShow();

    void onHide();

    void onDismiss();
}
