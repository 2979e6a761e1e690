/*
 * Loads and shows one game's comment list, fetched from the game service by game id, filter and
 * page. Load-more is off, and each result or error goes through a fresh CollectionLoader.
 * onLoadCompleted scrolls back to the top after each load. The useCache flag and the model's
 * stored result decide whether a refresh replays the last result or makes a request. Event-bus
 * handlers switch the filter, set up a network reload, or pass item, comment and reply changes to
 * those events' static handle methods.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.NotifyEvent;
import com.belvivia.arch.rx.ApiException;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.game.GameExtras;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyChangeEvent;
import com.belvivia.shanyi.feature.game.detail.CommentExpandEvent;

/**
 * 游戏评论列表 Presenter
 */
public class GameCommentPresenter extends
        CollectionPresenter<GameCommentContract.View2, GameCommentModel, PageView> implements
        GameCommentContract.Presenter {

    /**
     * 为 true 时本次加载跳过缓存
     */
    private boolean useCache;

    public GameCommentPresenter() {
        // Load-more is switched off here, which goes with the page size of -1 set in createLoader.
        getModel().setLoadMoreEnabled(false);
    }

    /**
     * Builds a new cacheable loader bound to this presenter on every call, so results and errors
     * in loadPage never share a loader.
     */
    private CollectionLoader createLoader() {
        CollectionLoader loader = new CollectionLoader<>(this);
        loader.setPageSize(-1);
        loader.setCacheable(true);
        return loader;
    }

    @Override
    protected void onLoadCompleted() {
        super.onLoadCompleted();
        // The instanceof test is false for a null view, so the scroll to position 0 is skipped
        // when no view is attached.
        if (getView() instanceof GameCommentContract.View2) {
            getView().scrollTo(0);
        }
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // Only the inner variant reads the type from the arguments under GameExtras.KEY_TYPE;
        // every other case stores 0.
        int type = getModel().isInner() ? getArguments().getInt(GameExtras.KEY_TYPE) : 0;
        getModel().setType(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts the current expanded state again, so CommentExpandEvent listeners see
        // it even though it has not changed.
        EventBus2.post(new CommentExpandEvent(getModel().isExpanded()));
    }

    @Override
    public void setExpanded(boolean dir) {
        //决绝重复刷新
        if (getModel().isExpanded() != dir) {
            getModel().setExpanded(dir);
            EventBus2.post(new CommentExpandEvent(getModel().isExpanded()));
        }
    }

    @Override
    protected void loadPage(int page) {
        // A refresh with a stored result and useCache false replays that result through a new
        // loader and makes no request. Any other case, such as the first load with no result or
        // the load after a NotifyEvent set useCache, goes to the network.
        if (!useCache && getModel().getLoadType() == ContentState.TYPE_REFRESH && getModel().getResult() != null) {
            createLoader().onResult(getModel().getResult());
        } else {
            // The flag lasts for one load only: it is cleared as soon as a request starts, so
            // later refreshes can replay the stored result again.
            useCache = false;
            AppServices.getGameService()
                    .fetchCommentList(getModel().getGameId(), getModel().getFilter(),
                            page)
                    .subscribe(new SimpleObserver() {

                        @Override
                        public void onNext(Object o) {
                            showResult((GameCommentResult) o);
                        }

                        @Override
                        protected void onFailure(ApiException error) {
                            super.onFailure(error);
                            // The error text is shown as a message first, then the error is passed
                            // to a fresh loader's onError.
                            GameCommentPresenter.this.getRouter().showMessage(error.getMessage());
                            GameCommentPresenter.this.createLoader().onError(error);
                        }

                        public void showResult(final GameCommentResult result) {
                            GameCommentPresenter.this.createLoader().onResult(result);
                        }
                    });
        }
    }

    @Override
    public void setFilter(int type) {
        // Choosing the current filter again does nothing; a new filter resets to page 1 with the
        // refresh load type before reloading.
        if (getModel().getFilter() != type) {
            getModel().setFilter(type);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            getModel().setPage(1);
            refresh();
        }
    }

    public void onEvent(NotifyEvent event) {
        // Notify types 1 and 2 set useCache, so the reload that follows makes a request instead of
        // replaying the stored result; other types are ignored.
        if (event.getType() == 1
                || event.getType() == 2) {
            getModel().setPage(1);
            useCache = true;
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            refresh();
        }
    }

    public void onEvent(GameCommentFilterEvent event) {
        setFilter(event.getFilter());
    }

    public void onEvent(GameCommentItemEvent event) {
        // The third argument tells the handler whether a filter other than 0 is active.
        GameCommentItemEvent.handle(event, this, getModel().getFilter() != 0);
    }

    public void onEvent(GameCommentChangeEvent event) {
        GameCommentChangeEvent.handle(event, this);
    }

    public void onEvent(ReplyChangeEvent event) {
        ReplyChangeEvent.handle(event, this);
    }

}
