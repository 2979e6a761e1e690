package com.belvivia.shanyi.feature.user.message.page;

import com.belvivia.arch.app.group.GroupContract;

/**
 * One tab of "my messages" with its two sub-tabs; only the base group behaviour is used.
 */
public interface MessagePageContract {

    interface Presenter extends GroupContract.Presenter {

    }

    interface MessagePageView extends GroupContract.GroupView {

    }
}
