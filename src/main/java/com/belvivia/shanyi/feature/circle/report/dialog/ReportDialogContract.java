/*
 * Defines a report dialog whose view adds no members and whose presenter offers submit,
 * show-sample and cancel actions.
 */
package com.belvivia.shanyi.feature.circle.report.dialog;

import com.belvivia.arch.app.PassiveContract;

public interface ReportDialogContract {

    interface ReportDialogView extends PassiveContract.PassiveView {

    }

    interface Presenter extends PassiveContract.Presenter {

        //提交
        void submit();

        //显示示例
        void showSample();

        //取消
        void cancel();
    }

}
