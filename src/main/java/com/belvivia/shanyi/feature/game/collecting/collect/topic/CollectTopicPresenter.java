/*
 * Drives the collected-topics tab. It fetches favourite topics for the owner uid and keeps the
 * host's edit control in step with whether rows exist. It handles ChaseEvent codes for selection
 * and deletion. onRender loads arguments, loadPage fetches, and renderContent sets the selectable
 * flag. deleteCollected removes the selected topics on the server and then decides locally whether
 * the list is now empty.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.collecting.collect.topic.item.CollectTopicItemModel;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class CollectTopicPresenter extends
        CollectionPresenter<CollectTopicContract.CollectTopicView, CollectTopicModel, PageView> implements
        CollectTopicContract.Presenter {

    public CollectTopicPresenter() {
        // Requires a signed-in user; the fragment's empty states carry the matching login prompt.
        getModel().setNeedLogin(true);
    }

    @Override
    public void onLoginClick() {
        getRouter().requireLogin();
    }

    @Override
    public boolean isLoginPromptHidden() {
        // The login prompt is hidden exactly when a user is logged in.
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    protected void renderContent() {
        // After the base rendering, a non-empty list sets selectable and, on the visible tab,
        // shows the host's edit control; an empty list clears both. refreshEditState reuses this
        // flag.
        super.renderContent();

        try {
            if (!getModel().isListEmpty()) {

                if (getView() != null && ((CollectTopicContract.CollectTopicView) getView()).isEditable()) {
                    ((CollectTopicContract.CollectTopicView) getView()).setSelectAllChecked(true);
                }
                // 设置为可选择模式
                getModel().setSelectable(true);
            } else {
                // 隐藏编辑按钮
                if (getView() != null && ((CollectTopicContract.CollectTopicView) getView()).isEditable()) {
                    ((CollectTopicContract.CollectTopicView) getView()).setSelectAllChecked(false);
                }
                // 设置为不可选择模式
                getModel().setSelectable(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadPage(int page) {
        // Fetches with the owner uid from loadArguments; CollectionLoader hands the page back to
        // this presenter.
        AppServices.getCircleService().getFavoriteTopics(page, getModel().getType()).subscribe(new CollectionLoader<>
                (this));
        // 只在可见时处理底部按钮状态
        if (getView().isEditable()) {
            // ChaseEvent(6) goes out only from the visible tab, and this presenter has no branch
            // for that code.
            EventBus2.post(new ChaseEvent(6));
            // 只在首次加载时更新底部按钮
            if (page == 1) {
                // On the first page, edit visibility follows whether rows are already held, and
                // selectable stays cleared until renderContent sets it.
                getView().setSelectAllChecked(!getModel().isListEmpty());
                // 确保不在选择模式
                getModel().setSelectable(false);
            }
        }
    }

    @Override
    public void deleteCollected() {
        // A null or empty selection skips the server call entirely.
        String ids = getModel().getSelectedIds();
        if (!TextUtils.isEmpty(ids)) {
            AppServices.getCircleService().removeFavoriteTopic(ids).subscribe(new ErrorHandlingObserver<String>() {
                @Override
                protected void onApiError(CodedException error) {
                    ToastHelper.show(error.getMessage());
                }

                @Override
                public void onNext(String message) {
                    // On success the rows are removed locally and redrawn, ChaseEvent(4) is posted
                    // and the server's message is shown.
                    getModel().deleteSelectedItems();
                    getView().notifyDataSetChanged();
                    EventBus2.post(new ChaseEvent(4));
                    ToastHelper.show(message);

                    // 检查是否为空并更新按钮状态
                    List<CollectionItem> item = getModel().getData();
                    // No reload follows here; the remaining rows are scanned for a topic row
                    // instead. Divider rows do not count, so a list left holding only dividers is
                    // handled as empty. A null or zero-size list skips this block and leaves the
                    // edit control unchanged.
                    if (item != null && item.size() > 0) {
                        boolean contains = false;
                        for (int i = 0; i < item.size(); i++) {
                            if (item.get(i) instanceof CollectTopicItemModel) {
                                contains = true;
                                break;
                            }
                        }

                        if (!contains) {
                            // While a load is still running, reloadAll refetches everything;
                            // otherwise the empty view is shown, edit mode ends and the host's
                            // edit control is hidden.
                            if (getModel().isLoading()) {
                                reloadAll();
                            } else {
                                getModel().setSelectable(false);
                                getView().showEmpty();
                                getView().setSelectAllChecked(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void cancelEditing() {
        // 重置模型状态，确保退出编辑模式
        if (getModel().isSelectMode()) {
            // Called from the fragment on every visibility change; outside select mode nothing
            // changes.
            getModel().resetSelection();
        }
    }

    @Override
    public void refreshEditState() {
        try {
            // Restores the host's edit control from the selectable flag maintained by
            // renderContent and loadPage.
            getView().setSelectAllChecked(getModel().isSelectable());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRender() {
        super.onRender();

        // Reads the owner uid into the model after the base render step; loadPage sends it with
        // each request.
        getModel().loadArguments();
    }

    /**
     * 0 toggles select mode, -1 clears it, and 1 and 2 check or uncheck every row, each followed
     * by a redraw. 3 opens the confirmation only for a non-empty selection, and 5 refreshes the
     * select-all and delete controls. Codes 4 and 6, which this class posts, match no branch.
     */
    public void onEvent(ChaseEvent event) {
        if (event.getCode() == 0) {
            getModel().toggleSelectMode();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == -1) {
            getModel().resetSelection();
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 1) {
            getModel().setAllItemsChecked(true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            getModel().setAllItemsChecked(false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            String selectedIds = getModel().getSelectedIds();
            if (selectedIds != null && selectedIds.length() > 0) {
                getView().showDeleteConfirm();
            }
        } else if (event.getCode() == 5) {
            String selectedIds = getModel().getSelectedIds();
            getView().setSelectAllEnabled(getModel().isAllSelected());
            getView().setDeleteEnabled(selectedIds != null && selectedIds.length() > 0);
        }
    }
}
