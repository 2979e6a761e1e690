/*
 * Presenter for a novice task row that hands the model's task to the view and, on click, opens a
 * task page built from the API host and the task id.
 */
package com.belvivia.shanyi.feature.user.level.novice;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class NoviceItemPresenter extends ItemPresenter<NoviceItemContract.NoviceItemView, NoviceItem, PageView>
        implements NoviceItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showTask(getModel().getTask());
    }

    @Override
    public void onItemClick(int position) {
        int id = getModel().getTask().getTaskId();
        String host = Environment2.getInstance().getApiHost();
        // There is no jump link or id check here, so a task with id 0 still opens task_id=0.
        String url = host + "/html/daily_task.php?task_id=" + id;
        getRouter().openUrl(url);
    }
}
