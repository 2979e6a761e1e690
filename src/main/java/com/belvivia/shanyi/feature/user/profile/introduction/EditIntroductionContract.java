/*
 * Pairs the introduction screen's view, which displays the stored text, with a presenter that
 * saves an edited text.
 */
package com.belvivia.shanyi.feature.user.profile.introduction;

import com.belvivia.arch.core.Contracts;

public interface EditIntroductionContract {

    interface IntroductionView extends Contracts.View {

        void showIntroduction(String introduction);

    }

    interface Presenter extends Contracts.Presenter {

        void saveIntroduction(String introduction);

    }

}
