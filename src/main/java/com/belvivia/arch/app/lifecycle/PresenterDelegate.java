/*
 * Presenter lifecycle hooks with empty bodies; a subclass supplied through DelegateProvider
 * overrides the events it needs for any PassivePresenter.
 */
package com.belvivia.arch.app.lifecycle;

import com.belvivia.arch.app.PassivePresenter;

public class PresenterDelegate {

    public void onViewCreated(PassivePresenter presenter) {
    }

    public void onViewReleased(PassivePresenter presenter) {
    }

    public void onHidden(PassivePresenter presenter) {
    }

    public void onShown(PassivePresenter presenter) {
    }

    public void onUserVisibleChanged(PassivePresenter presenter, boolean visible) {
    }

    public void onDestroy(PassivePresenter presenter) {
    }
}
