package com.belvivia.shanyi.upgrade;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.app.lifecycle.PresenterDelegate;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.StickySubscriber;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;

public class PresenterLifecycleCallbacks extends PresenterDelegate {

    private static final PresenterLifecycleCallbacks INSTANCE = new PresenterLifecycleCallbacks();

    private PresenterLifecycleCallbacks() {
        // The hosts' edit commands (edit, check all, delete) are for the shown list only: a hidden
        // tab or a covered page that heard them would ask and delete too.
        EventBus2.shownOnly(ChaseEvent.class);
    }

    public static PresenterLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    @Override
    public void onViewCreated(PassivePresenter p) {
        super.onViewCreated(p);
        // A rendered presenter hears plain events until its view goes (onViewReleased below), also while
        // its page is covered. Sticky events reach it only while shown, from onRenderComplete
        // (onShown below) to onDeactivated (onHidden); a list row is so shown only while it is its
        // host's active item (CollectionPresenter.switchItem).
        EventBus2.attach(p);
    }

    @Override
    public void onViewReleased(PassivePresenter p) {
        super.onViewReleased(p);
        EventBus2.detach(p);
    }

    @Override
    public void onHidden(PassivePresenter p) {
        super.onHidden(p);
        EventBus2.unregister(p);
    }

    @Override
    public void onShown(PassivePresenter p) {
        super.onShown(p);
        EventBus2.register(p, p instanceof StickySubscriber);
    }
}
