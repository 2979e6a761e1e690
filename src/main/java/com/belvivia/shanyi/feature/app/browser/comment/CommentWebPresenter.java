/*
 * Drives the comment page. On render it reads the id and type from the arguments into the model.
 * It then requests the article detail for that id and gives the result to a ContentLoadObserver
 * built on this presenter. renderContent copies an InformationDetailBean into the model and view,
 * and any other data type renders nothing.
 */
package com.belvivia.shanyi.feature.app.browser.comment;

import com.belvivia.arch.app.content.ContentLoadObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.webview.BaseWebPresenter;
import com.belvivia.shanyi.feature.information.InformationDetailBean;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.StringUtils2;

/**
 * <p>
 * Web页带有评论功能模块调用
 * </p>
 */
public class CommentWebPresenter extends BaseWebPresenter<CommentWebContract.CommentView, CommentWebData, PageView> implements CommentWebContract.Presenter {

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadFromArguments();
    }


    @Override
    protected void onDataLoad() {
        getView().setLoginPending(false);
        AppServices.getInformationService().getInformationDetail(getModel().getTargetId(), 1, true)
                .subscribe(new ContentLoadObserver<>(this));
    }

    @Override
    protected void renderContent() {
        if (getModel().getData() instanceof InformationDetailBean) {
            InformationDetailBean data = (InformationDetailBean) getModel().getData();
            getModel().setTitle2(data.getTitle());
            // The summary field receives the publication time, and the model's url receives the
            // share image, not the page address. The page itself loads from getPageUrl.
            getModel().setSummary(data.getPubTime());
            getModel().setShareUrl(data.getShareUrl());
            getModel().setUrl(data.getShareImage());
            getView().load(data.getPageUrl());
            getView().setToolbarTitle(data.getTitle());
            // When there is no comment list, the count is treated as zero, so the comment prompt
            // shows instead of a total.
            if (!StringUtils2.isEmpty(data.getCommentList())) {
                getView().showCommentCount(data.getCommentList().getTotal());
            } else {
                getView().showCommentCount(0);
            }
        }
    }

    @Override
    public void openComment() {
        // Opens the comment dialog for the same targetId used to fetch the article.
        getRouter().showCommentDialog(getModel().getTargetId(), null);
    }

}
