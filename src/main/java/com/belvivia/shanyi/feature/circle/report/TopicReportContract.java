/*
 * Declares the two sides of the report screen: the presenter receives the chosen reason code and
 * the submit request, and answers through the view's single showSuccess callback.
 */
package com.belvivia.shanyi.feature.circle.report;

import com.belvivia.arch.core.Contracts;

public interface TopicReportContract {

    interface TopicReportView extends Contracts.View {

        /**
         * 投诉成功
         */
        void showSuccess();
    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 选择理由
         */
        void selectReason(String reason);

        /**
         * 提交
         *
         * @param isOther 是否为其他原因
         */
        void submitReport(String content, boolean isOther);
    }
}
