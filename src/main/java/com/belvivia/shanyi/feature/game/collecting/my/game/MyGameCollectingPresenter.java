/*
 * Loads the user's collected games page by page and handles the edit, select and delete actions
 * that the tab presenter broadcasts as ChaseEvents. The model holds the items and the selection,
 * and this presenter turns events into model changes and view refreshes. After a delete it keeps
 * the list, reloads it or shows the empty state. A PlayEvent triggers a refresh.
 */
package com.belvivia.shanyi.feature.game.collecting.my.game;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemModel;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.rx.ApiException;
import com.belvivia.arch.rx.BaseObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.game.item.GameItemModel;
import com.belvivia.shanyi.feature.game.play.PlayEvent;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.feature.user.UserConfig;

import java.util.List;

public class MyGameCollectingPresenter extends CollectionPresenter<MyGameCollectingContract.View2, MyGameCollectingModel, PageView> implements MyGameCollectingContract.Presenter {

    public MyGameCollectingPresenter(){
        getModel().setAutoRefresh(true);
    }


    @Override
    protected void loadPage(int page) {
        // The id extra is read only when the model reports that one is present; otherwise 0 is
        // sent.
        int userId = getModel().hasUserId()?getParams().getInt(UserConfig.userIdKey, 0):0;
        AppServices.getGameService().fetchGamesByCategory(page, userId, 1).subscribe(new CollectionObserver(this));

        // In edit mode a load posts type 6, so the tab presenter clears select-all and hides its
        // empty view. The checks below read the list the model holds when this call runs, not the
        // page just requested.
        if(getView().isEditMode()){
            EventBus2.post(new ChaseEvent(6));
            if(page == 1){
                //重新加载的时候 判断edit model状态
                if(getModel().getData()!=null&&getModel().getData().getList()!=null&&getModel().getData().getList().size()>0){
                    getView().showEmptyView(true);
                }else {
                    getView().showEmptyView(false);
                }


                // Cleared on a first-page load, and onLoadFinished sets it again from the loaded
                // list.
                getModel().setHasData(false);
            }
        }

    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        try {
            // hasData is true only for a non-null, non-empty list. Any exception in this block is
            // caught and ignored.
            if(getModel().getData()!=null&&getModel().getData().getList()!=null&&getModel().getData().getList().size()>0){
                if(getView()!=null&&getView().isEditMode()){
                    getView().showEmptyView(true);
                }
                //有数据
                getModel().setHasData(true);
            }else {
                if(getView()!=null&&getView().isEditMode()){
                    getView().showEmptyView(false);
                }

                getModel().setHasData(false);
            }
        }catch (Exception e){

        }


    }

    @Override
    protected void onLoginRequired() {
        getRouter().startLogin();
    }

    /**
     * Type 0 toggles edit mode, and types 1 and 2 set or clear selection of all items. Type 3
     * clears the view's selection when something is selected, and type 5 updates the select-all
     * and hint state from the current selection.
     */
    public void onEvent(ChaseEvent event){
        if(event.getType() == 0){
            //编辑
            getModel().toggleEditMode();
            getView().notifyDataChanged();
        }else if(event.getType() == 1){
            //全选
            getModel().setAllSelected(true);
            getView().notifyDataChanged();
        }else if(event.getType() == 2){
            //取消全选
            getModel().setAllSelected(false);
            getView().notifyDataChanged();
        }else if(event.getType() == 3){
            //删除
            String item = getModel().getSelectedIds();
            // Nothing is cleared when the selected-id string is null or empty.
            if(item != null && item.length() > 0){
                getView().clearSelection();
            }

        }else if(event.getType() == 5){

            String item = getModel().getSelectedIds();
            getView().setSelectAll(item != null && item.length() > 0);
            getView().showHint(getModel().isAllSelected());
        }

    }

    @Override
    public void deleteSelected() {
        // Selected ids come from the model as one string. A null or empty string means there is
        // nothing to delete, and no request is made.
        String item = getModel().getSelectedIds();
        if(item != null    && item.length() > 0){
            AppServices.getGameService().deleteCollection(item).subscribe(new BaseObserver<String>() {
                @Override
                protected void onFailure(ApiException t) {
                    ToastHelper.show(t.getMessage());
                }

                @Override
                public void onNext(String data) {
                    // On success the model drops the selected items, type 4 tells the tab
                    // presenter to leave edit mode, and the server's message is shown.
                    getModel().removeSelected();
                    getView().notifyDataChanged();
                    EventBus2.post(new ChaseEvent(4));
                    ToastHelper.show(data);
                    //删除之后 判断列表中是否还有游戏item
                    List<ItemModel> es = getModel().getItems();
                    if(es!=null&&es.size()>0){

                        // Any remaining GameItemModel ends the handler. If items remain but none
                        // is a game, the list reloads when more pages exist; otherwise it marks no
                        // data and shows the empty state. A null or empty item list skips this
                        // step.
                        for(int i=0;i<es.size();i++){
                            if(es.get(i) instanceof GameItemModel){
                                //存在游戏
                                return;
                            }
                        }

                        if(getModel().hasMore()){
                            //重新加载
                            reload();
                        }else {
                            getModel().setHasData(false);
                            getView().showEmpty();
                            getView().showEmptyView(false);
                        }

                    }
                }
            });


        }

    }

    @Override
    public void selectAll() {
        if(getModel().canSelectAll()){
            //选中
            getModel().selectAll();
        }
    }

    @Override
    public void refreshCount() {
        try {
            // Passes whether anything is selected. Exceptions from the view are ignored.
            getView().setSelectAll(getModel().hasSelected());

        }catch (Exception e){

        }



    }

    @Override
    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLogin();
    }

    /**
     * Any PlayEvent refreshes the list.
     */
    public void onEvent(PlayEvent event) {
        refresh();
    }
}
