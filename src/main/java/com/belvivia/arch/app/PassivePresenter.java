/*
 * Base presenter that forwards AbstractPresenter's lifecycle hooks to a PresenterDelegate obtained
 * lazily from DelegateManager, and collects Rx subscriptions that are cleared each time the view
 * is released. The @CallSuper overrides each call super first and then the dispatcher, so
 * subclasses that skip super also cut off the dispatcher.
 */
package com.belvivia.arch.app;

import androidx.annotation.CallSuper;

import com.belvivia.arch.app.lifecycle.DelegateManager;
import com.belvivia.arch.app.lifecycle.PresenterDelegate;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.Model;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.MessageEvent;
import com.belvivia.arch.util.param.ParamTable;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public abstract class PassivePresenter<V extends Contracts.View,
        M extends Model, R extends Contracts.Router>
        extends AbstractPresenter<V, M, R>
        implements PassiveContract.Presenter {

    protected Logger.Builder loggerBuilder = XLog.tag(getClass().getSimpleName());

    private PresenterDelegate dispatcher;

    private CompositeDisposable disposables;

    private PresenterDelegate getDispatcher() {
        if (dispatcher == null) {
            dispatcher = DelegateManager.getInstance().getPresenterDelegate();
        }
        return dispatcher;
    }

    /**
     * ToolbarHelper.handleResult calls this on RESULT_OK with the result extras plus a "data"
     * entry holding the Intent's data string, which may be null.
     */
    @Override
    public void bindItem(int requestCode, ParamTable params) {
    }

    /**
     * Called by ToolbarHelper.handleResult when a started screen returns RESULT_CANCELED.
     */
    @Override
    public void selectItem(int requestCode) {
    }

    @CallSuper
    @Override
    protected void onRender() {
        super.onRender();
        getDispatcher().onViewCreated(this);
    }

    public void onEvent(Void event) {

    }

    /**
     * The container is created on first use; clear in onViewReleased disposes everything added so
     * far but leaves it usable, so subscriptions for a later view can still be added.
     */
    public void addDisposable(DisposableObserver subscription) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscription);
    }

    protected void setDispatcher(PresenterDelegate dispatcher) {
        this.dispatcher = dispatcher;
    }

    @CallSuper
    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        if (disposables != null) {
            disposables.clear();
        }
        getDispatcher().onViewReleased(this);
    }

    @CallSuper
    @Override
    public void onDeactivated() {
        super.onDeactivated();
        getDispatcher().onHidden(this);
    }

    @CallSuper
    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        getDispatcher().onShown(this);
    }

    public void onEvent(MessageEvent event) {
    }

    public void onEvent(Event event) {
    }

    @CallSuper
    @Override
    protected void onViewBound(boolean isFirstTime, boolean isHidden, boolean userVisible) {
        super.onViewBound(isFirstTime, isHidden, userVisible);
        getDispatcher().onUserVisibleChanged(this, isFirstTime);
    }

    @CallSuper
    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        getDispatcher().onDestroy(this);
    }

}
