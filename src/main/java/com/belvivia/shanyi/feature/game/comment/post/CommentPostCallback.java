/*
 * Receives the result of posting a game comment, records it on the presenter's model, then rebinds
 * the PublishCallback renderer so the screen shows either the success or the API error.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.feature.game.comment.Comment;

class CommentPostCallback extends ErrorHandlingObserver<Comment> {

    final CommentPostPresenter presenter;

    CommentPostCallback(CommentPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onApiError(CodedException exception) {
        // On both paths the model is updated before bindRenderer, so the renderer reads the new
        // outcome.
        presenter.getModel().getUploader().setFromError(exception);
        presenter.bindRenderer(CommentPostPresenter.PublishCallback.class);
    }

    @Override
    public void onNext(Comment comment) {
        presenter.getModel().getUploader().setSuccess(true);
        presenter.getModel().setComment(comment);
        presenter.bindRenderer(CommentPostPresenter.PublishCallback.class);
    }
}
