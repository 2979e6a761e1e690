/*
 * Process-wide singleton that hands out the four lifecycle delegates. Each getter asks the
 * installed DelegateProvider first. It falls back to a shared default instance when no provider is
 * set or the provider returns null, so callers never get null. setProvider changes the source for
 * later lookups, while references already handed out stay as they were.
 */
package com.belvivia.arch.app.lifecycle;

public class DelegateManager implements DelegateProvider {

    private static final DelegateManager INSTANCE = new DelegateManager();
    /**
     * Defaults are single instances shared by every caller; their shown hooks do nothing, and
     * shouldIntercept answers false.
     */
    private static final PassiveActivityDelegate defaultActivityDelegate = new PassiveActivityDelegate();
    private static final PassiveFragmentDelegate defaultFragmentDelegate = new PassiveFragmentDelegate();
    private static final PresenterDelegate defaultPresenterDelegate = new PresenterDelegate();
    private static final HostActivityDelegate defaultHostActivityDelegate = new HostActivityDelegate();
    private DelegateProvider provider;

    private DelegateManager() {

    }

    public static DelegateManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PassiveFragmentDelegate getFragmentDelegate() {
        if (provider == null) {
            return defaultFragmentDelegate;
        }
        PassiveFragmentDelegate delegate = provider.getFragmentDelegate();
        // Example: a provider whose getFragmentDelegate returns null still yields
        // defaultFragmentDelegate.
        return delegate == null ? defaultFragmentDelegate : delegate;
    }

    @Override
    public HostActivityDelegate getHostActivityDelegate() {
        if (provider == null) {
            return defaultHostActivityDelegate;
        }
        HostActivityDelegate delegate = provider.getHostActivityDelegate();
        return delegate == null ? defaultHostActivityDelegate : delegate;
    }

    @Override
    public PassiveActivityDelegate getActivityDelegate() {
        if (provider == null) {
            return defaultActivityDelegate;
        }
        PassiveActivityDelegate delegate = provider.getActivityDelegate();
        return delegate == null ? defaultActivityDelegate : delegate;
    }

    @Override
    public PresenterDelegate getPresenterDelegate() {
        if (provider == null) {
            return defaultPresenterDelegate;
        }
        PresenterDelegate delegate = provider.getPresenterDelegate();
        return delegate == null ? defaultPresenterDelegate : delegate;
    }

    public void setProvider(DelegateProvider provider) {
        this.provider = provider;
    }
}
