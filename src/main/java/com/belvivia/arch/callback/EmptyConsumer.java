/*
 * A Consumer whose accept does nothing, so every value is dropped.
 */
package com.belvivia.arch.callback;

import io.reactivex.functions.Consumer;

public class EmptyConsumer<T> implements Consumer<T> {
    @Override
    public void accept(T t) throws Exception {
    }
}
