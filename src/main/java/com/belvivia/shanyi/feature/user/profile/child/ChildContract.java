/*
 * MVP contract for ChildActivity: an empty presenter type and a view that can finish itself.
 */
package com.belvivia.shanyi.feature.user.profile.child;

import com.belvivia.arch.core.Contracts;

public interface ChildContract {

    interface Presenter extends Contracts.Presenter {

    }

    interface ChildView extends Contracts.View {


        void finish();

    }

}
