/*
 * Loads the polls of one game into the vote list, with refresh enabled on the model.
 */
package com.belvivia.shanyi.feature.game.vote.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class GameVoteListPresenter extends CollectionPresenter<GameVoteListContract.View2, GameVoteListModel, PageView> implements GameVoteListContract.Presenter {
    public GameVoteListPresenter() {
        getModel().setRefreshEnabled(true);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // Uses the game id that readArguments stored in onRender; before that call the id is 0.
        // Results come back through a CollectionLoader built on this presenter.
        AppServices.getGameService().fetchGamePolls(getModel().getGameId()).subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().readArguments();
    }
}
