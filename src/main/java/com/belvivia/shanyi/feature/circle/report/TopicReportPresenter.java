/*
 * Validates and sends a topic report. selectReason stores the chosen code in the model, and
 * onRender loads the topic id. submitReport checks the input, logs an analytics event and calls
 * the circle service. It then shows the server's error message as a toast, or switches the view to
 * its success state.
 */
package com.belvivia.shanyi.feature.circle.report;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;

public class TopicReportPresenter extends PassivePresenter<TopicReportContract.TopicReportView, TopicReportModel, PageView>
        implements TopicReportContract.Presenter {

    @Override
    public void submitReport(String content, boolean isOther) {
        // A non-'other' report needs a stored reason code, an 'other' one needs typed text; e.g.
        // choosing 'other' and submitting an empty field shows the second toast and sends nothing.
        if (!isOther && RichTextUtils.isNullOrEmpty(getModel().getDescription())) {
            ToastHelper.showMessage("请选择举报原因");
            return;
        } else if (isOther && RichTextUtils.isNullOrEmpty(content)) {
            ToastHelper.showMessage("请输入举报原因");
            return;
        }

        Analytics.trackEvent("report_report");

        // Sends the topic id, stored code and typed text together; an 'other' report still carries
        // the code set when its row was tapped.
        AppServices.getCircleService()
                .reportTopic(getModel().getTopicId(),
                        getModel().getDescription(), content)
                .subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                getView().showSuccess();
            }
        });
    }

    @Override
    public void selectReason(String reason) {
        getModel().setDescription(reason);
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadTopicId();
    }
}
