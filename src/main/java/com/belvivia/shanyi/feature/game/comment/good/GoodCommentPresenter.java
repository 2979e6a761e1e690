/*
 * Loads pages of a game's comments. It keeps the list in step with comment update, comment removal
 * and reply removal events by handing each one to the shared handler on that event class.
 */
package com.belvivia.shanyi.feature.game.comment.good;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyRemovedEvent;
import com.belvivia.shanyi.route.PageView;

public class GoodCommentPresenter extends CollectionPresenter<GoodCommentContract.View2, GoodCommentConverter, PageView> implements
        GoodCommentContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // Without params the game id falls back to 0, and that 0 is still sent in the request.
        int gameId = getModel().hasParams() ? getParameters().getInt(GameConstants.GAME_ID_EXTRA) : 0;
        // The loader is built with this presenter, so the fetched page comes back into this
        // presenter's collection flow.
        AppServices.getGameService().fetchCommentsByGame(gameId, page).subscribe(new CollectionLoader<>(this));
    }

    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.bindUpdateHandler(event, this, true);
    }

    public void onEvent(CommentRemoveEvent event) {
        CommentRemoveEvent.bindRemoveHandler(event, this);
    }

    public void onEvent(ReplyRemovedEvent event) {
        ReplyRemovedEvent.bindRemover(event, this);
    }
}
