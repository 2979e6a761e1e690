/*
 * Holds the item presenters of a list and a registry of ViewHolderFactory instances. destroyAll,
 * resumeAll, pauseAll and startAll each walk the inherited presenters map and call one lifecycle
 * method on every entry. registerFactory creates a factory by reflection the first time a class is
 * seen. findFactory returns the first registered factory that accepts a view type. The factory
 * registry is static, so it is shared by every group in the process.
 */
package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Contracts;
import androidx.collection.ArrayMap;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.PresenterContainer;

import java.util.Map;

/**
 * 容纳列表项持有者
 */
class PresenterGroup extends PresenterContainer {

    /**
     * 容纳不同的视图持有者工厂
     */
    private static final ArrayMap<Class<? extends ViewHolderFactory>, ViewHolderFactory> viewTypeFactories = new ArrayMap<>();

    private ArrayMap<Class<? extends ViewHolderFactory>, ViewHolderFactory> cachedFactories;

    @Override
    public void destroyAll() {
        if (presenters.size() == 0) {
            return;
        }
        // Each presenter is destroyed and then has its view released, before the superclass clears
        // the container.
        for (Map.Entry<String, Contracts.Presenter> entry : presenters.entrySet()) {
            AbstractPresenter presenter = (AbstractPresenter) entry.getValue();
            presenter.destroy();
            presenter.releaseView();
        }
        super.destroyAll();
    }

    /**
     * 从已注册的工厂中查找支持指定视图类型的工厂
     *
     * @param viewType 视图类型
     * @return 支持此视图类型的工厂，找不到时返回 null
     */
    ViewHolderFactory findFactory(int viewType) {
        // The scan runs in ArrayMap index order and stops at the first match, so when two
        // factories accept the same view type, only one of them is ever used.
        for (int i = 0; i < viewTypeFactories.size(); i++) {
            ViewHolderFactory viewHolderFactory = viewTypeFactories.valueAt(i);
            if (viewHolderFactory.supportsViewType(viewType)) {
                return viewHolderFactory;
            }
        }
        return null;
    }

    public void resumeAll() {
        if (presenters.size() == 0) {
            return;
        }
        for (Map.Entry<String, Contracts.Presenter> entry : presenters.entrySet()) {
            AbstractPresenter presenter = (AbstractPresenter) entry.getValue();
            // Each presenter receives onStart.
            presenter.onStart();
        }
    }

    public void pauseAll() {
        if (presenters.size() == 0) {
            return;
        }
        for (Map.Entry<String, Contracts.Presenter> entry : presenters.entrySet()) {
            AbstractPresenter presenter = (AbstractPresenter) entry.getValue();
            presenter.onCreate();
        }
    }

    public void startAll() {
        if (presenters.size() == 0) {
            return;
        }
        for (Map.Entry<String, Contracts.Presenter> entry : presenters.entrySet()) {
            AbstractPresenter presenter = (AbstractPresenter) entry.getValue();
            // Each presenter receives onActivated.
            presenter.onActivated();
        }
    }

    PresenterGroup registerFactory(Class<? extends ViewHolderFactory> list) {
        if (list != null && !viewTypeFactories.containsKey(list)) {
            try {
                // newInstance needs an accessible no-argument constructor. If instantiation fails,
                // the stack trace is printed, the class is left unregistered and the method still
                // returns this.
                viewTypeFactories.put(list, list.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
