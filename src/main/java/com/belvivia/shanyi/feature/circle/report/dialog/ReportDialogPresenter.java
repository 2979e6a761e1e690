/*
 * Routes each report dialog action through the router and then closes the dialog. submit sends the
 * model's report info, showSample shares a fixed title, text, image and link, and cancel only
 * exits.
 */
package com.belvivia.shanyi.feature.circle.report.dialog;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.shanyi.route.PageView;

public class ReportDialogPresenter extends
        PassivePresenter<ReportDialogContract.ReportDialogView, ReportDialogModel, PageView>
        implements ReportDialogContract.Presenter {

    @Override
    public void submit() {
        getRouter().submitReport(getModel().getReportInfo());
        // Exit comes after the submit call, so the report info is handed to the router before the
        // dialog closes.
        getRouter().exit();
    }

    @Override
    public void showSample() {
        // Every argument is a literal, so the shared content never depends on the model.
        getRouter().share("标题aa", "内容aaa", "https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=1655931602,4107934446&fm=173&app=25&f=JPEG?w=640&h=360&s=7C046E985F9265D0D2A5A8CD0300A0B3", "http://www.baidu.com");
        getRouter().exit();
    }

    @Override
    public void cancel() {
        getRouter().exit();
    }
}
