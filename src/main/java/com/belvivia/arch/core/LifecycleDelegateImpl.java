/*
 * Creates, restores and destroys the presenter for one view. The implementation class is derived
 * from the view's presenter interface and built reflectively on first use. onViewCreated looks for
 * a presenter saved under the id in the restored state; if none is found, it registers one in a
 * PresenterContainer under that id or a new random one. It then sets the model params and the
 * attached flag. Visibility is forwarded only when it differs from the last dispatched value.
 * Destruction removes the presenter from the container and destroys it, except during
 * configuration changes, when it is kept for the recreated view to find by the id that
 * onSaveInstanceState writes.
 */
package com.belvivia.arch.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.util.param.BundleParamTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.UUID;

/**
 * 生命周期委托的实现：由视图的表现者接口创建表现者，绑定视图，并把宿主的生命周期转给表现者。
 * <p>
 * 视图的泛型参数是它的表现者接口 {@code FooContract.Presenter}，实现类是同一包中的
 * {@code FooPresenter}。表现者按 id 保存在 {@link PresenterContainer} 中，视图重新创建时取回原来的表现者。
 *
 * @param <P> 表现者接口
 */
class LifecycleDelegateImpl<P extends Contracts.Presenter> implements LifecycleDelegate<P> {

    /**
     * 表现者 id 在 Bundle 中的键，列表项持有者也用它指定表现者
     */
    static final String KEY_PRESENTER_ID = "mvp_presenter_id";

    private static final String CONTRACT_SUFFIX = "Contract";

    private static final String PRESENTER_SUFFIX = "Presenter";

    private final Class<P> presenterInterface;

    private P presenter;

    /**
     * Null until onViewCreated assigns an id. While it is null, an existing presenter must have
     * been created before any view, and onViewCreated adopts it.
     */
    private String presenterId;

    private PresenterContainer container;

    /**
     * 最近一次分发给表现者的可见状态，null 表示还没有分发过
     */
    private Boolean visible;

    LifecycleDelegateImpl(Class<P> presenterInterface) {
        if (presenterInterface == null) {
            throw new IllegalArgumentException("The view declares no presenter type argument.");
        }
        this.presenterInterface = presenterInterface;
    }

    /**
     * Lazy: the first call builds the presenter by reflection and runs onCreate. Later calls,
     * including those through getPresenter, return the same instance until destroyPresenter clears
     * it.
     */
    @Override
    public P createPresenter() {
        if (presenter == null) {
            presenter = newPresenter();
            onPresenterCreated(presenter);
        }
        return presenter;
    }

    @Override
    public P getPresenter() {
        return createPresenter();
    }

    @Override
    public void onViewCreated(PresenterHost<P> view, Bundle inState, Bundle args, PresenterContainer container) {
        // A null container falls back to the process-wide default, and destroyPresenter later
        // removes the presenter from the same container.
        this.container = container != null ? container : PresenterContainer.getDefault();
        String id = inState != null ? inState.getString(KEY_PRESENTER_ID) : null;

        P target = null;
        if (id != null) {
            // A stored presenter of another type is ignored and treated as missing.
            target = findPresenter(this.container.get(id));
        }
        // When the saved id finds nothing, for example after the process was recreated, a new
        // presenter is made but stored under the old id.
        if (target == null) {
            if (id == null && presenter != null && presenterId == null) {
                // 在视图创建前已经取用过的表现者
                target = presenter;
            } else {
                // 视图可自建表现者（例如带着配好的模型）；默认实现回到本委托的 createPresenter
                presenter = null;
                target = view.createPresenter();
                // onCreate is called here only when the view built its own presenter. When the
                // view delegated to createPresenter, that call already ran onCreate and left
                // presenter equal to target.
                if (target != presenter) {
                    onPresenterCreated(target);
                }
            }
            if (id == null) {
                id = UUID.randomUUID().toString();
            }
            this.container.put(id, target);
        }
        presenter = target;
        presenterId = id;
        // Resetting visible makes the next visibility call dispatch even if it equals the previous
        // value.
        visible = null;

        if (presenter instanceof AbstractPresenter) {
            AbstractPresenter<?, ?, ?> p = (AbstractPresenter<?, ?, ?>) presenter;
            Model model = p.getModel();
            // Params are set when arguments exist or when the model has none yet. So restoring
            // without arguments keeps the params already on the model.
            if (model != null && (args != null || !model.hasParams())) {
                // 没有参数时给一个空表，getParameters() 取到的都是默认值
                model.setParams(new BundleParamTable(args != null ? args : new Bundle()));
            }
            p.setAttached(true);
            p.markPendingRender();
        }
    }

    @Override
    public void onBindView(PresenterHost<P> view, boolean restoring) {
        // Creating on demand means binding still has a presenter even if none was made before.
        P p = createPresenter();
        if (p instanceof AbstractPresenter) {
            ((AbstractPresenter<?, ?, ?>) p).attach(view, view.getRouter(), restoring);
        }
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        dispatchVisibility(isVisibleToUser);
    }

    @Override
    public void setVisible(boolean visible) {
        dispatchVisibility(visible);
    }

    @Override
    public void onPauseDelegate() {
        // Pause always dispatches invisible. A repeated pause is ignored because the value already
        // matches.
        dispatchVisibility(false);
    }

    @Override
    public void onViewDestroyed() {
        // The presenter is detached but stays in the container and in this delegate, so the next
        // view can pick it up again.
        visible = null;
        if (presenter instanceof AbstractPresenter) {
            AbstractPresenter<?, ?, ?> p = (AbstractPresenter<?, ?, ?>) presenter;
            p.setAttached(false);
            // 下次绑定新视图时按重新绑定处理
            p.markPendingRender();
            // 释放订阅并停止接收事件
            p.releaseView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the id is saved. The presenter itself stays in the container across recreation.
        if (outState != null && presenterId != null) {
            outState.putString(KEY_PRESENTER_ID, presenterId);
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity != null && activity.isChangingConfigurations()) {
            // 配置改变时保留表现者，由重新创建的视图取回
            return;
        }
        destroyPresenter();
    }

    @Override
    public void onDetachActivity(Activity activity) {
        if (activity != null && activity.isChangingConfigurations()) {
            return;
        }
        destroyPresenter();
    }

    @Override
    public void onViewDetached(Activity activity) {
        // 视图离开窗口：所在页面已结束时销毁表现者
        if (activity == null || activity.isFinishing()) {
            // A null activity is treated as finished.
            destroyPresenter();
        }
    }

    private void dispatchVisibility(boolean isVisible) {
        if (!(presenter instanceof AbstractPresenter)) {
            return;
        }
        // Example: calling setVisible(true) twice dispatches only once. After onViewDestroyed
        // resets visible, true is dispatched again.
        if (visible != null && visible == isVisible) {
            return;
        }
        visible = isVisible;
        ((AbstractPresenter<?, ?, ?>) presenter).onVisibilityChanged(isVisible);
    }

    private void destroyPresenter() {
        if (presenter == null) {
            return;
        }
        // The entry is removed only if it still maps to this presenter, so a different presenter
        // stored under the same id is left in place.
        if (container != null && presenterId != null && container.get(presenterId) == presenter) {
            container.remove(presenterId);
        }
        if (presenter instanceof AbstractPresenter) {
            AbstractPresenter<?, ?, ?> p = (AbstractPresenter<?, ?, ?>) presenter;
            p.setAttached(false);
            p.releaseView();
            p.destroy();
        }
        presenter = null;
        presenterId = null;
        visible = null;
    }

    private void onPresenterCreated(P created) {
        if (created instanceof AbstractPresenter) {
            ((AbstractPresenter<?, ?, ?>) created).onCreate();
        }
    }

    private P findPresenter(Contracts.Presenter stored) {
        return presenterInterface.isInstance(stored) ? presenterInterface.cast(stored) : null;
    }

    private P newPresenter() {
        Class<?> implementation = resolveImplementation(presenterInterface);
        try {
            Constructor<?> constructor = implementation.getDeclaredConstructor();
            // The no-arg constructor may be non-public, which setAccessible allows. A missing
            // constructor or a failing one surfaces as IllegalStateException.
            constructor.setAccessible(true);
            return presenterInterface.cast(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create presenter " + implementation.getName(), e);
        }
    }

    /**
     * 由表现者接口找出实现类：{@code a.b.FooContract.Presenter} 对应 {@code a.b.FooPresenter}。
     */
    static Class<?> resolveImplementation(Class<?> presenterType) {
        // A concrete class is already the implementation and is returned as is.
        if (!presenterType.isInterface() && !Modifier.isAbstract(presenterType.getModifiers())) {
            return presenterType;
        }
        Class<?> owner = presenterType.getEnclosingClass();
        Class<?> base = owner != null ? owner : presenterType;
        // Example: for a.b.FooContract.Presenter the owner is a.b.FooContract. The "Contract"
        // suffix is stripped to give a.b.Foo, and "Presenter" is appended to give
        // a.b.FooPresenter. Any outer class of the owner is dropped, because only the package and
        // the simple name are joined.
        int dot = base.getName().lastIndexOf('.');
        String name = dot > 0
                ? base.getName().substring(0, dot + 1) + base.getSimpleName()
                : base.getSimpleName();
        if (name.endsWith(CONTRACT_SUFFIX)) {
            name = name.substring(0, name.length() - CONTRACT_SUFFIX.length());
        }
        if (!name.endsWith(PRESENTER_SUFFIX)) {
            name = name + PRESENTER_SUFFIX;
        }
        ClassLoader loader = presenterType.getClassLoader();
        Class<?> implementation;
        try {
            // Passing false for initialize loads the class without running its static
            // initializers. The class loader of the presenter interface is used.
            implementation = Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No presenter " + name + " for " + presenterType.getName(), e);
        }
        if (!presenterType.isAssignableFrom(implementation)
                || implementation.isInterface()
                || Modifier.isAbstract(implementation.getModifiers())) {
            throw new IllegalStateException(name + " does not implement " + presenterType.getName());
        }
        return implementation;
    }
}
