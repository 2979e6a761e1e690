/*
 * Coordinates the collection tabs with the per-tab list presenters through ChaseEvent broadcasts
 * on EventBus2. Edit, select-all and add actions post typed events that the lists react to. The
 * lists post back type 4 after a delete and type 6 when they load in edit mode. Switching tabs
 * resets edit and selection state.
 */
package com.belvivia.shanyi.feature.game.collecting.my;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.analytics.Analytics;

public class MyCollectionPresenter extends GroupPresenter<MyCollectionContract.View2, MyCollectionModel, PageView> implements MyCollectionContract.Presenter{

    @Override
    public void onTabSelected(int position) {
        resetState();
        Analytics.track(position==0? "action_collection_tab_works" : "action_collection_tab_topic");

    }

    @Override
    public void toggleEdit() {
        // Each call flips edit mode and posts type 0, which the list presenters handle by flipping
        // their own edit mode as well.
        getModel().setEditMode(!getModel().isEditMode());
        getView().showSelectAll(getModel().isEditMode());
        getView().showDeleteButton(false);
        if(getModel().isEditMode()){
            getView().showEmptyView(!getModel().isEditMode());
        }

        EventBus2.post(new ChaseEvent(0));
    }

    @Override
    public void toggleSelectAll() {
        // b holds the old value: from false the model becomes selected and type 1 is posted, and
        // from true, type 2 is posted.
        boolean b = getModel().isSelectAll();
        getView().showEmptyView(!b);
        getModel().setSelectAll(!b);
        if(!b){
            //选中
            EventBus2.post(new ChaseEvent(1));
        }else {
            EventBus2.post(new ChaseEvent(2));

        }
    }

    @Override
    public void onAddClick() {
        EventBus2.post(new ChaseEvent(3));
    }

    @Override
    public void setEditable(boolean editable) {
        getModel().setSelectAll(editable);
    }

    /**
     * Type 4 clears select-all and calls toggleEdit, which posts type 0 again so the list also
     * leaves edit mode.
     */
    public void onEvent(ChaseEvent event){
        if(event.getType() == 4){
            //编辑完成
            getModel().setSelectAll(false);
            toggleEdit();
        }else if(event.getType() == 6){
            //隐藏显示空view
            getModel().setSelectAll(false);

            getView().showEmptyView(false);
        }
    }


    private void resetState() {
        getModel().setEditMode(false);
        getModel().setSelectAll(false);
        getView().showSelectAll(false);
        getView().showEmptyView(false);
        getView().showDeleteButton(false);

    }
}
