/*
 * Empty presenter and view interfaces that specialize the group contracts for leaderboards.
 */
package com.belvivia.shanyi.feature.chart;

import com.belvivia.arch.app.group.GroupContract;

public interface ChartsContract {

    interface Presenter extends GroupContract.Presenter {

    }

    interface ChartsView extends GroupContract.GroupView {

    }
}
