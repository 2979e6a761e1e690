/*
 * Drives a web content screen. On data load or refresh it hands the argument URL load or a reload
 * to the view, and view callbacks report back through openUrl, openLink and onResult. The failed
 * flag is cleared on each load or refresh, set by openUrl, and makes openLink return early. The
 * model's finished flag, set by onResult and cleared by openLink, decides whether openUrl binds
 * the error renderer or stores an error and pushes an item through the load observer. shareContent
 * copies page share data into the model.
 */
package com.belvivia.arch.app.web;

import com.belvivia.arch.core.Contracts;
import androidx.annotation.CallSuper;

import com.belvivia.arch.app.content.ContentLoadObserver;
import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.app.content.state.ErrorState;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * web presenter 类
 */
public class WebPresenter<V extends WebContract.View2, M extends WebModel, R extends Contracts.Router>
        extends ContentPresenter<V, M, R> implements WebContract.Presenter {

    /**
     * True from an openUrl callback until the next load or refresh; while it is true, openLink
     * does nothing.
     */
    private boolean failed;

    /**
     * Observer bound to this presenter; openUrl passes it an empty item after storing an error on
     * the model.
     */
    private ContentLoadObserver<Object> helper = new ContentLoadObserver<>(this);

    public WebPresenter() {
        // openUrl binds this renderer once a request has finished
        setRenderer(new ErrorState());
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    @CallSuper
    public void openUrl(String url) {
        // Set before either branch, so later openLink calls for this page are ignored until
        // onDataLoad or onRefreshData clears it.
        failed = true;
        getView().setProgressVisible(false);
        // If onResult already marked the request finished, ErrorState is bound directly; otherwise
        // error code -999 with an empty message is stored and an empty item goes through the
        // helper.
        if (getModel().isFinished()) {
            bindRenderer(ErrorState.class);
        } else {

            // Refresh is turned off only when the URL contains this host text.
            if (url.contains("www.comics.example")) {
                getView().setRefreshEnabled(false);
            }

            getModel().setError(-999,"");
            helper.onNext("");
        }
    }

    @Override
    @CallSuper
    public void openLink(String url) {
        if (failed) {
            return;
        }
        // After a finished request, a new link shows loading again. Finished is then cleared, so a
        // following openUrl takes the helper path instead of binding ErrorState.
        getView().setRefreshEnabled(false);
        if (getModel().isFinished()) {
            getView().showLoading();
        }

        getModel().setFinished(false);
    }


    @Override
    protected void onDataLoad() {
        // 每次刷新，都将加载失败状态置为初始状态
        failed = false;
        String url = getModel().getArgumentUrl();
        getView().load(url);
    }

    @Override
    protected void onRefreshData() {
        //每次刷新，都将加载失败状态置为初始状态
        failed = false;
        getView().reload();
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    @Override
    public void handleScheme(String url) {
        // The title comes from the WEB_TITLE parameter and falls back to the URL when empty, so
        // with no title extra the toolbar shows the url itself.
        String title = getParameters().getString("com.belvivia.arch.extra.WEB_TITLE");
        if (StringUtils2.isEmpty(title)) {
            title = url;
        }


        getView().setToolbarTitle(title);
    }

    @Override
    public void shareContent(String pageUrl, String title,
                             String url, String siteName, String content) {
        getModel().setTitle(title);
        getModel().setSiteName(siteName);
        getModel().setUrl(url);
        getModel().setPageUrl(pageUrl);
        getModel().setContent(content);
        // The view is touched only while bound; the page is made scrollable only when the share
        // url is empty.
        if (!isUnbound() && getView() != null) {
            getView().setScrollable(StringUtils2.isEmpty(url));
        }
    }


    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // When the reply dialog closes, this waits 150 ms and then calls onLoadFinished on the
            // main thread. It checks the view again because it may have been unbound during the
            // wait.
            Observable
                    .timer(150, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (getView()!=null)
                            getView().onLoadFinished();
                        }
                    });
        }
    }

    @Override
    protected void onViewBound(boolean isFirstBind, boolean hasParameter, boolean hasData) {
        super.onViewBound(isFirstBind, hasParameter, hasData);
        // Only the first bind that has parameters calls loadFirstPage2; later binds do not reload.
        if (isFirstBind && hasParameter) {
            loadFirstPage2();
        }
    }

    @CallSuper
    @Override
    public void onResult(int code, String msg, String data) {
        // Marks the request finished, so a later openUrl binds ErrorState directly, and stores the
        // result code and message.
        getModel().setFinished(true);
        getModel().setError(code, msg);
    }

}
