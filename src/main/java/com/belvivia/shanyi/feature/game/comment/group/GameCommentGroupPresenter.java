/*
 * Presenter for the tabbed comment screen. On render it copies the game id, name, mini-game flag
 * and portrait flag from its params, and openCommentPage passes them to the router. Once rendering
 * completes it applies a one-shot static tab position. It also hides the keyboard shortly after a
 * reply dialog closes.
 */
package com.belvivia.shanyi.feature.game.comment.group;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class GameCommentGroupPresenter extends GroupPresenter<GameCommentGroupContract.View2, EmptyGroup, PageView> implements
        GameCommentGroupContract.Presenter {

    /**
     * 是否竖屏
     */
    private boolean portrait;

    private  boolean miniGame;
    /**
     * 游戏的编号
     */
    private int gameId;
    /**
     * 游戏的名称
     */
    private String gameTitle;

    /**
     * The position is static, so a caller can set it before any presenter exists. The next render
     * completion of any instance consumes it.
     */
    public static void setPendingPosition(int position) {
        GameCommentGroupPresenter.pendingPosition = position;
    }

    private static int pendingPosition = -1;

    @Override
    protected void onRender() {
        super.onRender();
        // Without params the fields keep their defaults: id 0, a null title, and both flags false.
        if (getModel().hasParams()) {
            gameId = getModel().getParams().getInt(GameConstants.GAME_ID_EXTRA);
            gameTitle = getModel().getParams().getString(GameConstants.GAME_NAME_EXTRA);
            miniGame = getModel().getParams().getBoolean("game_type_mini", false);
            portrait = getModel().getParams().getBoolean("portrait", false);
        }
    }

    @Override
    public void openCommentPage() {
        getRouter().openCommentPost(gameId, gameTitle, 1, portrait, miniGame);
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // A pending value such as 2 selects that tab. The value is then reset to -1, so later
        // renders leave the selected tab alone.
        if (pendingPosition != -1) {
            getView().selectPage(pendingPosition);
        }
        pendingPosition = -1;
    }

    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // The keyboard is hidden 200 ms later, on the main thread. The null check skips hiding
            // if the view is gone by then.
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long time) {
                            if (getView() != null) {
                                getView().hideKeyboard();
                            }
                        }
                    });
        }
    }
}
