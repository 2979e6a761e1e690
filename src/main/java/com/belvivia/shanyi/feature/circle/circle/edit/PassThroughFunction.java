/*
 * Stateless RxJava BiFunction shared as a singleton; apply returns its first argument and drops
 * the second, for example when zipping two requests.
 */
package com.belvivia.shanyi.feature.circle.circle.edit;

import io.reactivex.functions.BiFunction;

/**
 * 合并两个请求时只保留第一个结果
 */
public final class PassThroughFunction implements BiFunction {

    public static final PassThroughFunction INSTANCE = new PassThroughFunction();

    private PassThroughFunction() {
    }

    @Override
    public final Object apply(Object first, Object second) throws Exception {
        return first;
    }
}
