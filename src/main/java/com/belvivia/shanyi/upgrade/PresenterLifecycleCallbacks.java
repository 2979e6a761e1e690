package com.belvivia.shanyi.upgrade;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.app.lifecycle.PresenterDelegate;
import com.belvivia.arch.event.EventCenter;
import com.belvivia.arch.event.StickySubscriber;

public class PresenterLifecycleCallbacks extends PresenterDelegate {

    private static final PresenterLifecycleCallbacks INSTANCE = new PresenterLifecycleCallbacks();

    private PresenterLifecycleCallbacks() {
    }

    public static PresenterLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(PassivePresenter p) {
        super.onCreate(p);
        EventCenter.attach(p);
    }

    @Override
    public void onStart(PassivePresenter p) {
        super.onStart(p);
        EventCenter.detach(p);
    }

    @Override
    public void onResume(PassivePresenter p) {
        super.onResume(p);
        EventCenter.unregister(p);
    }

    @Override
    public void onPause(PassivePresenter p) {
        super.onPause(p);
        EventCenter.register(p, p instanceof StickySubscriber);
    }
}
