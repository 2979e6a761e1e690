/*
 * Drives the create-tag dialog. With a blank keyword it loads the user's tag history, and
 * otherwise the tags associated with the keyword; both are fed into the model through
 * CollectionLoader. It deletes one or all history entries, and it picks an existing tag or creates
 * one from the keyword, adding the result to the TopicDraftManager draft. A successful pick posts
 * TagSelectedEvent and closes the view.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.sender.TopicDraftManager;
import com.belvivia.shanyi.feature.circle.topic.sender.create.item.SenderCircleTagModel;
import com.belvivia.shanyi.route.PageView;

public class CreateTagDialogPresenter extends CollectionPresenter<CreateTagDialogContract.CreateTagView, CreateTagModel, PageView> implements
        CreateTagDialogContract.Presenter {

    /**
     * Key that pairs showDoingDialog with dismissFragment in createTag.
     */
    private final String routeKey = "create_tag_dialog_doing";

    @Override
    protected void onDataLoad() {
        // Loads the history list; CreateTagModel binds it as history while the keyword is blank.
        AppServices.getCircleService()
                .getTagHistory()
                .map(tags -> PagedList.of(tags))
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void deleteHistory(String id, boolean all) {

        // On a full delete the list is emptied at once, before the server answers.
        if (all && !StringUtils2.isEmpty(getModel().getData())) {
            getModel().getData().clear();
            getView().notifyDataSetChanged();
        }

        // On a single delete, id names the entry to remove and is compared below with each item's
        // tag id.
        AppServices.getCircleService()
                .deleteTagHistory(id, all)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // A full delete reloads without scanning the list.
                        if (all) {
                            refresh();
                            return;
                        }

                        // 单个删除部分
                        forEachItem(SenderCircleTagModel.class, (index, item) -> {
                            // Removes the row whose tag id matches the deleted id.
                            if (item.getTag().getId().equals(id)) {
                                ListUtils.removeAt(getModel().getData(), index);
                                getView().notifyDataSetChanged();
                                return true;
                            }
                            return false;
                        });
                        // Reloads only after the delete response, so the deleted entry is gone
                        // on the server.
                        refresh();
                    }
                });
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // 判断历史是否显示
        boolean visible = StringUtils2.isBlank(getModel().getKeyword()) && !StringUtils2.isEmpty(getModel().getData());
        getView().setHistoryVisible(visible);
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        super.onRefreshStateChanged(refreshing);
        // Hidden while loading; renderContent decides again afterwards.
        getView().setHistoryVisible(false);
    }

    @Override
    public void onSearch(String keyword) {
        // The keyword is stored first, because bindData and renderContent read it to tell history from
        // search results.
        getModel().setKeyword(keyword);
        // Blank input returns to the history list through refresh instead of calling the
        // association search.
        if (StringUtils2.isBlank(keyword)) {
            refresh();
            return;
        }
        // The search goes straight to searchTags without refresh, so the load type is set by hand
        // here.
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        searchTags(keyword);
    }

    @Override
    public void selectTag(CircleTag tag) {
        // addTag rejects null, a tag already chosen, and any tag once the draft holds MAX_TAGS
        // tags; all three cases show the same toast.
        if (TopicDraftManager.getInstance().addTag(tag)) {
            // 选择成功
            EventBus2.post(new TagSelectedEvent(tag));
            getView().close2();
            return;
        }
        ToastHelper.showMessage("已选择该标签了噢~");
    }

    @Override
    public void createTag() {
        // Example: "a" is rejected and "ab" passes; the check uses the literal 2 rather than
        // CreateTagModel.getMinLength.
        if (StringUtils2.isBlank(getModel().getKeyword()) || (getModel().getKeyword().length() < 2)) {
            ToastHelper.show("标签最少要2个字哦~");
            return;
        }

        // Shown here and dismissed in both the error handler and the success handler.
        getRouter().showDoingDialog(routeKey);
        AppServices.getCircleService()
                .addCircle(getModel().getKeyword())
                .subscribe(new ErrorHandlingObserver<CircleTag>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        getRouter().dismissFragment(routeKey);
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(CircleTag tag) {
                        getRouter().dismissFragment(routeKey);
                        // A response with no tag only closes the progress dialog.
                        if (tag == null) {
                            return;
                        }

                        // A blank name from the server is filled in with the typed keyword, so the
                        // tag has a name to show.
                        if (StringUtils2.isBlank(tag.getName())) {
                            tag.setName(getModel().getKeyword());
                        }

                        tag.setJoined(true);
                        // Same outcome as selectTag: success posts the event and closes the
                        // dialog, and rejection shows the toast.
                        if (TopicDraftManager.getInstance().addTag(tag)) {
                            EventBus2.post(new TagSelectedEvent(tag));
                            getView().close2();
                            return;
                        }
                        ToastHelper.showMessage("已选择该标签了噢~");
                    }
                });
    }

    @Override
    public void clearInput() {
        // Empties the shown list at once, so old search results vanish before the reload.
        if (!StringUtils2.isEmpty(getModel().getData())) {
            getModel().getData().clear();
            getView().notifyDataSetChanged();
        }

        // A blank keyword makes the next load bind as history.
        getModel().setKeyword("");
        showHistory();
    }

    private void showHistory() {
        // Shows the history block before reloading.
        getView().setHistoryVisible(true);
        refresh();
    }

    // 查看列表数据
    private void searchTags(String keyword) {
        // Looks up tags associated with the keyword; CreateTagModel binds them as unselected rows
        // because the keyword is not blank.
        AppServices.getCircleService()
                .getCircleTagAssociations(keyword)
                .map(tags -> PagedList.of(tags))
                .subscribe(new CollectionLoader<>(this));
    }
}
