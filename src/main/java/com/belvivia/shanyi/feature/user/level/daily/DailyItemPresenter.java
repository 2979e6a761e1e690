/*
 * Presenter for a daily task row: in the normal state it pushes the model's task and red-dot flag
 * to the view, and on click it opens the task's jump link or a page built from the API host and
 * the task id.
 */
package com.belvivia.shanyi.feature.user.level.daily;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class DailyItemPresenter extends ItemPresenter<DailyItemContract.DailyItemView, DailyItem, PageView>
        implements DailyItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showTask(getModel().getTask(), getModel().isShowRedPoint());
    }

    @Override
    public void onItemClick(int position) {
        int id = getModel().getTask().getTaskId();
        String url = getModel().getTask().getJumpLink();
        // A non-empty jump link wins; the built page is a fallback only for positive ids, so id 7
        // opens host plus /html/daily_task.php?task_id=7, while id 0 with no link does nothing.
        if (!StringUtils2.isEmpty(url)) {
            getRouter().openUrl(url);
        } else if (id > 0) {
            String host = Environment2.getInstance().getApiHost();
            url = host + "/html/daily_task.php?task_id=" + id;
            getRouter().openUrl(url);
        }
    }
}
