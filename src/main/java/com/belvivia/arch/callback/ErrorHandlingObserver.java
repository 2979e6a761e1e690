/*
 * DisposableObserver that hands each value to onResult and turns every error into a CodedException
 * for onApiError.
 */
package com.belvivia.arch.callback;

import io.reactivex.observers.DisposableObserver;

public class ErrorHandlingObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        // Other throwables keep only their message, so they arrive with code UNKNOWN_ERROR and
        // retry false.
        onApiError(e instanceof CodedException ? (CodedException)e : new CodedException(e.getMessage()));
    }

    protected void onApiError(CodedException e) {
    }

    @Override
    public void onComplete() {

    }
}
