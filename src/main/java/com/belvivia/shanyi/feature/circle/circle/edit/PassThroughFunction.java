package com.belvivia.shanyi.feature.circle.circle.edit;

import h.a.r0.c;

/**
 * 合并两个请求时只保留第一个结果
 */
public final class PassThroughFunction implements c {

    /**
     * Stateless, so one shared instance suffices.
     */
    public static final PassThroughFunction INSTANCE = new PassThroughFunction();

    private PassThroughFunction() {
    }

    /**
     * Returns the first argument; the second is dropped.
     */
    @Override
    public final Object a(Object o, Object o2) throws Exception {
        return o;
    }
}
