/*
 * Loads a game's update log once by id, with refresh disabled. It shows the loading state and
 * fetches the log from the game service, then either shows the error message or hands the entries
 * to the view and switches to content.
 */
package com.belvivia.shanyi.feature.game.log;

import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

/**
 * 更新日志
 *
 */
public class GameLogPresenter extends ContentPresenter<GameLogContract.GameLogView, GameLogModel, PageView>
        implements GameLogContract.Presenter {

    public GameLogPresenter() {
        getModel().setRefreshEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        getView().showLoading();
        int id = getParameters().getInt(AppConstants.EXTRA_ID);

        AppServices.getGameService().fetchGameLog(id).subscribe(
                new ErrorHandlingObserver<GameLogResult>() {

                    @Override
                    protected void onApiError(CodedException exception) {
                        // API failures reach the view only as the exception message.
                        getView().showError(exception.getMessage());
                    }

                    @Override
                    public void onNext(GameLogResult result) {
                        List<GameLogEntry> list = result.getLogs();
                        // Logs are bound before showContent, so the list is already filled when
                        // the content state appears.
                        getView().showLogs(list);
                        getView().showContent();
                    }
                }
        );
    }
}
