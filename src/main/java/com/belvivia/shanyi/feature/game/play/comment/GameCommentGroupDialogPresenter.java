/*
 * Drives the comment dialog. onCreate reads the game id, name, mini flag and orientation from
 * params, and openCommentList and openCommentAt pass them on to the router. onStart applies a page
 * index set earlier through the static setPendingPosition. After a reply dialog closes, it hides
 * the keyboard with a 200 ms delay.
 */
package com.belvivia.shanyi.feature.game.play.comment;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class GameCommentGroupDialogPresenter extends
        GroupPresenter<GameCommentGroupDialogContract.GameCommentGroupDialogView, EmptyGroup, PageView>
        implements GameCommentGroupDialogContract.Presenter {
    private int gameId;
    private String gameType;
    /**
     * Static, so it is shared by all instances and must be set before the next presenter's onStart
     * to take effect.
     */
    private static int pendingPosition = -1;
    private boolean miniGame;
    private boolean portrait;

    public static void setPendingPosition(int pendingPosition) {
        GameCommentGroupDialogPresenter.pendingPosition = pendingPosition;
    }

    /**
     * portrait comes from params read in onCreate and is false without them.
     */
    @Override
    public void openCommentAt(int position) {
        // position is the id of the comment picked in an inner tab (see CommentItemPresenter.openDetail).
        getRouter().openCommentDetailByMode(position, portrait);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without params, gameId stays 0, gameType null, and both flags false.
        if (getModel().hasParams()) {
            gameId = getModel().getParams().getInt(GameConstants.GAME_ID_EXTRA);
            gameType = getModel().getParams().getString(GameConstants.GAME_NAME_EXTRA);
            // The literal keys "game_type_mini" and "portrait" must match what the caller puts in
            // the params.
            miniGame = getModel().getParams().getBoolean("game_type_mini", false);
            portrait = getModel().getParams().getBoolean("portrait", false);
        }
    }

    @Override
    public void openCommentList() {
        // Passes the four values read in onCreate and a fixed 1.
        getRouter().openCommentPost(gameId, gameType, 1, portrait, miniGame);
    }

    @Override
    public void onStart() {
        super.onStart();
        // For example, setPendingPosition(2) makes onStart select the third tab; the value is then
        // reset unconditionally to -1, so later starts keep the current page.
        if (pendingPosition != -1) {
            getView().selectPage(pendingPosition);
        }
        pendingPosition = -1;
    }

    /**
     * 延迟 200ms 后隐藏键盘
     */
    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // The 200 ms timer fires off the main thread, so observeOn moves the callback back
            // before it touches the view. The null check covers a view that went away during the
            // wait.
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (GameCommentGroupDialogPresenter.this.getView() != null) {
                                GameCommentGroupDialogPresenter.this.getView().hideKeyboard();
                            }
                        }
                    });
        }
    }
}
