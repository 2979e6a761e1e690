/*
 * Requests a garbage collection, then runs finalizers of objects awaiting finalization.
 */
package com.belvivia.arch.util;

/**
 * 内存回收。
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** 请求一次垃圾回收并执行待终结对象（在释放大块缓存之后调用）。 */
    public static void clear() {
        Runtime.getRuntime().gc();
        System.runFinalization();
    }
}
