package com.belvivia.arch.core;

/**
 * 持有一个对象，为空时懒加载一个空实现的代理
 */
@SuppressWarnings("ALL")
public class LazyHolder<T> {

    private Class<T> type;

    // 实际持有的对象
    private T viewValue;

    // The cached proxy
    private T cached;

    /**
     * This returns the held value if set. Otherwise it returns one no-op proxy of type, created on
     * first need and then reused.
     */
    public T get() {
        // If the value is available then return it
        if (viewValue != null) return viewValue;

        // Otherwise a proxy instance is provided
        if (cached == null) {
            // setType must have been called before this point.
            cached = PresenterProxy.createProxy(type);
        }

        // The proxy is cached for future invocations
        return cached;
    }

    public void set(T t) {
        this.viewValue = t;
    }

    public void setType(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
