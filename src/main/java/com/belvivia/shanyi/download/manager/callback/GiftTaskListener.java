/*
 * Counts finished gift downloads against a total given beforehand through setTotal. Each success
 * passes the task to GiftManager and starts its next task. When the count reaches the total, the
 * counters and GiftManager are reset and an Event with code 7 and true, flag set, is posted. Any
 * error logs the task id and URL, resets, and posts the Event with false.
 */
package com.belvivia.shanyi.download.manager.callback;

import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.util.GameResourceFiles;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物下载监听器
 */
public class GiftTaskListener extends TaskListener {
    private int total;
    private int finished;
    private List<String> gifts = new ArrayList<>();

    private void reset() {
        finished = 0;
        gifts.clear();
        GiftManager.getInstance().reset();
    }

    @Override
    public void onSuccess(DownloadTask task) {
        GiftManager.getInstance().onTaskUpdate(task);
        GiftManager.getInstance().startNextTask();
        finished++;
        // The test is equality, so total must be set before successes arrive; with a total of zero
        // it never matches, since finished is at least 1 here.
        if (finished == total) {
            reset();
            Event event = new Event(7, true);
            event.setFlag(true);
            EventBus2.post(event);
        }
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        GameResourceFiles.logDownloadError(TimeUtils.formatDateWithPattern(0, DateFormats.defaultPattern()) + "gift：" + task.getTaskId() + task.getUrl());
        reset();
        EventBus2.post(new Event(7, false));
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
