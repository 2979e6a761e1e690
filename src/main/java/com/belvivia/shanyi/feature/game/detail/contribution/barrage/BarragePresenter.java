/*
 * Plays a barrage item's gift records on a timer: a background thread posts one index every 1.5
 * seconds to a Handler, which shows that gift on the view. The two threads share currentIndex,
 * which is -1 while no playback is running.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

public class BarragePresenter extends ItemPresenter<BarrageContract.BarrageView, BarrageGiftList, PageView>
        implements BarrageContract.Presenter {

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that creates the presenter.
     */
    private BarrageHandler handler = new BarrageHandler();
    private volatile int currentIndex = -1;
    private ArrayList<ContributionModel.GiftRecord> gifts;


    @Override
    protected void onNormalState() {
        gifts = getModel().getGifts();
        getView().clear();
        scheduleNext();
    }

    /**
     * Starts a playback thread if none is running. If one is running and the index is between 1
     * and size - 1, the index steps back by one, so the thread posts the gift just shown again
     * after its next increment.
     */
    private void scheduleNext() {
        if (currentIndex == -1) {
            new Thread(new PlaybackTask()).start();
        } else if (currentIndex > 0) {
            if (currentIndex < gifts.size()) {
                currentIndex--;
            }
        }
    }

    private class BarrageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The index is checked against the current list because onNormalState may have
                // replaced gifts after the message was sent.
                if (gifts != null && msg.arg1 < gifts.size()) {
                    int i = msg.arg1;
                    getView().showGift(gifts.get(i));
                }
            }
        }
    }

    private class PlaybackTask implements Runnable {
        @Override
        public void run() {
            currentIndex = 0;
            while (currentIndex < gifts.size()) {
                handler.obtainMessage(1, currentIndex, 0).sendToTarget();
                SystemClock.sleep(1500);
                currentIndex++;
            }
            currentIndex = -1;
        }
    }

}
