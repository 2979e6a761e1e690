/*
 * Declares empty presenter and view interfaces that only extend the generic group contract, giving
 * this screen's presenter and fragment their own types.
 */
package com.belvivia.shanyi.feature.main.chase.record;

import com.belvivia.arch.app.group.GroupContract;

/**
 * 最近玩游戏契约。
 */
public interface GameRecordContract {

    interface Presenter extends GroupContract.Presenter {

    }

    interface GameRecordView extends GroupContract.GroupView {

    }
}
