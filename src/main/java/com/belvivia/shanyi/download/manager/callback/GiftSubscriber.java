/*
 * Observes a String result through ErrorHandlingObserver; each override only calls the superclass,
 * so API errors, results and completion behave exactly as inherited.
 */
package com.belvivia.shanyi.download.manager.callback;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;

public class GiftSubscriber extends ErrorHandlingObserver<String> {
    @Override
    protected void onApiError(CodedException ex) {
        super.onApiError(ex);
    }

    @Override
    public void onResult(String s) {
        super.onResult(s);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
