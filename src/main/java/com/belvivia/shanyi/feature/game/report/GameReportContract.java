/*
 * Pairs a presenter that submits detail text with reason codes and a view that turns the submit
 * button on or off.
 */
package com.belvivia.shanyi.feature.game.report;

import com.belvivia.arch.core.Contracts;

import java.util.List;

public interface GameReportContract {

    interface Presenter extends Contracts.Presenter {
        void submitReport(String info, List<String> reportTypes);
    }


    interface GameReportView extends Contracts.View {
        void setSubmitEnabled(boolean enabled);
    }

}
