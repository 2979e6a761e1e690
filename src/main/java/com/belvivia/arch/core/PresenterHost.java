/*
 * A view that can create and expose its presenter and router.
 */
package com.belvivia.arch.core;

public interface PresenterHost<P extends Contracts.Presenter> extends Contracts.View {

    P createPresenter();

    P getPresenter();

    Contracts.Router getRouter();

}
