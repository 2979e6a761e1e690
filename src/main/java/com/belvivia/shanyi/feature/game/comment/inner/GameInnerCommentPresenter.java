/*
 * Drives one comment tab. On render it has the converter read the tab arguments, and it then loads
 * pages by game id, sort type and page number. Comment, removal and reply events go to the shared
 * handlers on those event classes. A successful share fetches a reward for the shared comment and
 * shows the level-up dialog, and count changes are passed on to the view.
 */
package com.belvivia.shanyi.feature.game.comment.inner;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyRemovedEvent;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;

public class GameInnerCommentPresenter extends CollectionPresenter<GameInnerCommentContract.View2, GameInnerCommentConverter, PageView> implements
        GameInnerCommentContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // This depends on readArguments having run in onRender. Before that, the request carries
        // game id 0 and sort type 1.
        AppServices.getGameService().fetchCommentList(getModel().getGameId(), getModel().getSortType(), page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().readArguments();
    }

    @Override
    public void notifyCommentCountChanged(int count) {
        getView().updateCommentCount(count);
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

    public void onEvent(ShareEvent event) {
        if (event.isSuccess()) {
            AppServices.getGameService().fetchRewardList(event.getCommentId()).subscribe(new ErrorHandlingObserver<RewardBonus>() {
                @Override
                public void onNext(RewardBonus entity) {
                    // A null reward shows no dialog. Otherwise the dialog gets the experience gain
                    // and the game coin amount.
                    if (entity != null) {
                        LevelUpDialog.getInstance().show(entity.getExpPromote(), entity.getGameCoin());
                    }
                }
            });
        }
    }
}
