/*
 * Sends a report for the item described by GameReportArgs, which onRender fills from the page
 * parameters. submitReport checks the detail length, joins the reason codes, and calls the game
 * service with the id, codes, type and detail. The result is then shown in a dialog or a toast.
 */
package com.belvivia.shanyi.feature.game.report;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class GameReportPresenter extends PassivePresenter<GameReportContract.GameReportView, GameReportArgs, PageView> implements GameReportContract.Presenter {

    /**
     * Joins codes with commas in list order. ["2","8"] gives "2,8", a single code gives just that
     * code, and an empty list gives "".
     */
    private String joinReasons (List<String> reasons){
        if ( StringUtils2.isEmptyList(reasons)) return "";
        StringBuilder stringBuilder = new StringBuilder( reasons.get(0) );

        String reason;
        for ( int i = 1; i < reasons.size(); i++ ){
            reason = reasons.get(i);

            stringBuilder.append(",");
            stringBuilder.append(reason);
        }

        return stringBuilder.toString();
    }

    /**
     * Both outcomes share one dialog and differ only in the title and message resource.
     */
    private void showReportResult( boolean succeed ) {
        String title = succeed? "举报成功":"提交失败";
        int msgResId = succeed? R.string.report_succeed : R.string.report_failed;
        // Confirming either result dialog closes the page. The router's four-argument shareGame
        // shows a tip dialog (title, message, button text, positive callback).
        getRouter().shareGame(title, ResourceHelper.getString(msgResId), "知道了", new DefaultCallback() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                getRouter().exit();
            }
        });
    }

    @Override
    public void submitReport(String info, List<String> reportTypes) {
        String concreteInfo = info;
        int maxLength = 200;
        // The limit is checked on the trimmed text, but the untrimmed info is what gets sent. The
        // value 200 matches the counter's maximum in the activity.
        if ( StringUtils2.trim(info).length() > maxLength) {
            ToastHelper.show("最多只能输入"+maxLength+"个字哦~");
            return;
        }

        String types = joinReasons(reportTypes);
        GameReportArgs gameArgs = getModel();
        AppServices.getGameService().submitComment( gameArgs.getReportId(), types, gameArgs.getReportType(), concreteInfo )
            .subscribe(new ErrorHandlingObserver<String>() {

                @Override
                protected void onApiError(CodedException e) {
                    // Code 101 leads to the failure dialog; any other API error only shows its
                    // message as a toast and leaves the page open.
                    if ( e.getCode() == 101 ) {
                        showReportResult(false);
                    } else {
                        ToastHelper.show( e.getMessage() );
                    }
                }

                @Override
                public void onNext(String s) {
                    showReportResult(true);
                }
            });

    }


    @Override
    protected void onRender() {
        super.onRender();
        GameReportArgs gameArgs = getModel();
        // submitReport reads the id and type from this model, so it relies on this load having
        // run.
        gameArgs.loadArguments();
    }
}
