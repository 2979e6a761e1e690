/*
 * Installed through DelegateManager.setProvider, which queries the matching method on every
 * delegate lookup.
 */
package com.belvivia.arch.app.lifecycle;

/**
 * 提供各类代理的实例，返回 null 时使用默认代理。
 */
public interface DelegateProvider {

    PassiveFragmentDelegate getFragmentDelegate();

    HostActivityDelegate getHostActivityDelegate();

    PassiveActivityDelegate getActivityDelegate();

    PresenterDelegate getPresenterDelegate();
}
