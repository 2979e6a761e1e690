package com.belvivia.shanyi.route;

import com.belvivia.arch.callback.CodedException;

import sdk.login.a;

import h.a.y;

class ResultCallback implements a.d_2 {

    final AppNavigator owner;
    final y emitter;

    ResultCallback(AppNavigator owner, y emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(f.a.a.d.a authResult) {
        // Each result reaches the emitter once: as itself when f() is true, otherwise as a
        // CodedException.
        if (authResult.f()) {
            emitter.f(authResult);

        } else {
            emitter.a(CodedException.withoutRetry(authResult.c(), authResult.d()));

        }
    }
}
