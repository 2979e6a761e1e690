package com.belvivia.arch.callback;

import h.a.u0.e_2;

public class ErrorHandlingObserver<T> extends e_2<T> {

    @Override
    public void f(T t) {

    }

    @Override
    public final void a(Throwable e) {
        // Any other throwable is wrapped as a non-retryable UNKNOWN_ERROR, keeping only its
        // message.
        onApiError(e instanceof CodedException ? (CodedException)e : new CodedException(e.getMessage()));
    }

    protected void onApiError(CodedException e) {
    }

    @Override
    public void onComplete() {

    }
}
