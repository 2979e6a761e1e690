package com.belvivia.arch.callback;

import h.a.r0.g_2;

/**
 * Does nothing with each value, for callers that must pass a consumer but need no handling.
 */
public class EmptyConsumer<T> implements g_2<T> {
    @Override
    public void accept(T t) throws Exception {
    }
}
