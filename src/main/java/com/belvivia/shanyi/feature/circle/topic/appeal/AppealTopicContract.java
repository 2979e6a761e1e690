/*
 * Splits the appeal screen into a view that shows text length and submit state, and a presenter
 * that receives text changes and the submit request.
 */
package com.belvivia.shanyi.feature.circle.topic.appeal;

import com.belvivia.arch.core.Contracts;

public interface AppealTopicContract {
    interface View2 extends Contracts.View {

        void setSubmitEnabled(boolean enabled);

        void setCurrentLength(int length);
    }

    interface Presenter extends Contracts.Presenter {
        void onContentChanged(String content);

        void submitAppeal();
    }
}
