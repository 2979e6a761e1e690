/*
 * Turns a LevelData response into the ordered rows of the level page. The level value row comes
 * first. A novice task section follows only while some novice task is unfinished. The daily task
 * section comes last, with a divider after its header and after each task. Load more is disabled
 * by the presenter, so bindData builds the whole page from one response.
 */
package com.belvivia.shanyi.feature.user.level;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.level.daily.DailyItem;
import com.belvivia.shanyi.feature.user.level.novice.NoviceItem;
import com.belvivia.shanyi.feature.user.level.value.LevelValueItem;

import java.util.List;

public class LevelItemConverter extends CollectionModel<LevelData> {


    public LevelItemConverter() {

        setCapacity(8);
    }

    @Override
    protected void bindData(LevelData data, List<CollectionItem> rtList) {
        LevelValueItem levelValueItem = new LevelValueItem();
        levelValueItem.setUser(data.getUserInfo());
        levelValueItem.setLevel(data.getLevelInfo());
        levelValueItem.setPrivilegeVisible(data.isPrivilegeHot());
        rtList.add(levelValueItem);
        // The list counts as finished when no task has status 0; an empty novice list therefore
        // counts as finished, and the section is hidden.
        boolean isFinish = true;
        for (Task t : data.getNewTask()) {
            if (t.getStatus() == 0) {
                isFinish = false;
                break;
            }
        }
        //如果新手任务已经完成了就不显示
        if (!isFinish) {
            ColumnItemModel newItem = new ColumnItemModel();
            newItem.setText("新手任务");
            rtList.add(newItem);
            for (Task t : data.getNewTask()) {
                NoviceItem noviceItem = new NoviceItem();
                noviceItem.setTask(t);
                noviceItem.setHeight(2);
                rtList.add(noviceItem);
            }
            fillBlankItems(data.getNewTask().size());
        }
        ColumnItemModel itemModel = new ColumnItemModel();
        itemModel.setText("日常任务");
        rtList.add(itemModel);
        rtList.add(DividerItemModel.LINE_STROKE);
        for (Task t : data.getDailyTask()) {
            // Each daily row is followed by a right-stroke divider, so two tasks give header,
            // line, task, divider, task, divider.
            DailyItem dailyItem = new DailyItem(t, true);
            rtList.add(dailyItem);
            rtList.add(DividerItemModel.LINE_RIGHT_STROKE);
        }
    }


}
