/*
 * The view-presenter contract for the text page. The view displays text, and the presenter handles
 * links tapped inside it.
 */
package com.belvivia.shanyi.feature.app.text;

import com.belvivia.arch.core.Contracts;

public interface LogViewContract {

    interface Presenter extends Contracts.Presenter {

        void openUrl(String url);

    }

    interface LogContentView extends Contracts.View {

        void showText(String text);

    }

}
