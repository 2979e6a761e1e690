/*
 * Builds reflective no-op proxies and picks the lifecycle delegate for a view. createProxy wraps
 * any interface in one shared handler, which LazyHolder uses when no view or router is bound.
 * presenterFor reads the presenter type from the view's generic superclass. It returns a no-op
 * delegate for the bare Contracts.Presenter type and a LifecycleDelegateImpl otherwise.
 */
package com.belvivia.arch.core;

import com.belvivia.arch.util.ObjectChecks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public final class PresenterProxy {

    private PresenterProxy() {
    }

    // 所有调用都返回 null 的空实现（基本类型返回 false / 0，免得拆箱出错）
    private static final InvocationHandler handler =
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Example: a boolean method gives false, an int method reads element 0 of a
                    // new int[1] and gives 0, and void or reference return types give null.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type.isPrimitive() && type != void.class) {
                        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
                    }
                    return null;
                }
            };

    /**
     * Its methods do nothing, and getPresenter and createPresenter return null.
     */
    private static final LifecycleDelegate noOpPresenter = createProxy(LifecycleDelegate.class);

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    private static <P extends Contracts.Presenter> Class<P> resolvePresenterInterface(
            Contracts.View view
    ) {
        ObjectChecks.checkNotNull(view, "给定的视图对象不能为 null");

        // Get Class<P> class
        final Type genericInterface = view.getClass().getGenericSuperclass();
        // A view class whose direct superclass has no type arguments yields null.
        if (!(genericInterface instanceof ParameterizedType)) {
            return null;
        }
        final Type[] actualTypeArguments = ((ParameterizedType) genericInterface).getActualTypeArguments();
        final Type anActualTypeArgument = actualTypeArguments[0];

        // Only a plain Class argument is accepted; a parameterized type or a type variable throws.
        if (!(anActualTypeArgument instanceof Class)) {
            throw new IllegalArgumentException
                    ("The View's presenter interface must not be parameterized.");
        }

        return (Class<P>) anActualTypeArgument;
    }

    public static <P extends Contracts.Presenter> LifecycleDelegate<P> presenterFor(Contracts.View view) {
        Class<P> presenterInterface = resolvePresenterInterface(view);

        // 如果泛型类型为 Presenter，返回一个空的生命周期委托实现类
        if (presenterInterface == Contracts.Presenter.class) {
            return noOpPresenter;
        }

        return new LifecycleDelegateImpl<P>(presenterInterface);
    }

    @SuppressWarnings("unchecked")
    static <P> P createProxy(Class<P> presenterInterface) {
        // presenterInterface must be an interface, as Proxy.newProxyInstance requires.
        return (P) Proxy.newProxyInstance(
                PresenterProxy.class.getClassLoader(),
                new Class<?>[]{
                        presenterInterface
                },
                handler);
    }
}
