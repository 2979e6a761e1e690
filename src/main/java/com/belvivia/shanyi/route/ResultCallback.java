package com.belvivia.shanyi.route;

import com.belvivia.arch.callback.CodedException;

import sdk.login.LoginSdk;

import io.reactivex.ObservableEmitter;
import sdk.core.model.AuthResult;

class ResultCallback implements LoginSdk.LoginListener {

    final AppNavigator owner;
    final ObservableEmitter emitter;

    ResultCallback(AppNavigator owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResult(AuthResult authResult) {
        // Each result reaches the emitter once: as itself when isSuccess() is true, otherwise as a
        // CodedException.
        if (authResult.isSuccess()) {
            emitter.onNext(authResult);

        } else {
            emitter.onError(CodedException.withoutRetry(authResult.getCode(), authResult.getMessage()));

        }
    }
}
