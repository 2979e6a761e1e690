/*
 * Turns each result of a content request into model state and a chosen renderer on the presenter.
 * onNext and onApiError first write the data or the error into the presenter's model. They then
 * switch on the model's load type, TYPE_LOAD or TYPE_REFRESH, to pick the renderer class to bind;
 * on TYPE_LOAD they also call onRefreshStateChanged. The model's error code carries over between
 * calls: code -997 set by onApiError survives a later onNext, while any other code is reset to
 * -999 with an empty message.
 */
package com.belvivia.arch.app.content;

import com.belvivia.arch.app.content.handler.ErrorMessageHandler;
import com.belvivia.arch.app.content.handler.HideLoadingHandler;
import com.belvivia.arch.app.content.handler.LoadResultHandler;
import com.belvivia.arch.app.content.handler.MessageHandler;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Contracts;

public class ContentLoadObserver<T> extends ErrorHandlingObserver<T> {

    /**
     * Every method here reads and writes load type, data and error through this presenter's model,
     * so the bound renderer sees what was stored just before.
     */
    private ContentPresenter<? extends ContentContract.ContentView, ? extends ContentState<T>, ? extends Contracts.Router> presenter;

    public ContentLoadObserver(ContentPresenter<? extends ContentContract.ContentView,
            ? extends ContentState<T>,
            ? extends Contracts.Router> presenter) {
        this.presenter = presenter;
    }

    /**
     * 空值的处理
     */
    private void dispatchState() {
        // Reached when model.isNull(data) is true. A first load binds LoadResultHandler and passes
        // true to onRefreshStateChanged; a refresh only binds HideLoadingHandler; any other load
        // type does nothing.
        switch (presenter.getModel().getLoadType()) {
            case ContentState.TYPE_LOAD: {
                presenter.bindRenderer(LoadResultHandler.class);
                presenter.onRefreshStateChanged(true);
            }
            break;
            case ContentState.TYPE_REFRESH: {
                presenter.bindRenderer(HideLoadingHandler.class);
            }
            break;
        }
    }

    /**
     * 非空值的处理
     */
    private void handleData(T data) {
        // The data is stored before a renderer is bound so that the renderer reads it from the
        // model; a load type other than TYPE_LOAD or TYPE_REFRESH stores the data but binds
        // nothing.
        presenter.getModel().setData(data);
        switch (presenter.getModel().getLoadType()) {
            case ContentState.TYPE_LOAD:
            case ContentState.TYPE_REFRESH: {
                presenter.bindRenderer(ContentPresenter.FailureCallback.class);
            }
            default:
                break;
        }
    }

    @Override
    public void onApiError(CodedException e) {
        // The error is stored first so the renderer can read its code and message. On a first
        // load, code -997 sets empty, passes true and binds LoadResultHandler; any other code
        // passes false and binds MessageHandler. On a refresh, ErrorMessageHandler is bound
        // whatever the code.
        presenter.getModel().setError(e.getCode(), e.getMessage());
        switch (presenter.getModel().getLoadType()) {
            case ContentState.TYPE_LOAD: {
                boolean empty = e.getCode() == -997;
                presenter.onRefreshStateChanged(empty);
                if (empty) {
                    presenter.bindRenderer(LoadResultHandler.class);
                } else {
                    presenter.bindRenderer(MessageHandler.class);
                }
            }
            break;
            case ContentState.TYPE_REFRESH: {
                presenter.bindRenderer(ErrorMessageHandler.class);
            }
            break;
        }
    }

    @Override
    public void onNext(T data) {
        // Example: after onApiError with code -997, the code and its message stay, so
        // LoadResultHandler can still show that message; a code such as 500 is replaced by -999
        // and "".
        if (presenter.getModel().getErrorCode() != -997) {
            presenter.getModel().setError(-999, "");
        }
        if (presenter.getModel().isNull(data)) {
            dispatchState();
        } else {
            handleData(data);
        }
    }

}
