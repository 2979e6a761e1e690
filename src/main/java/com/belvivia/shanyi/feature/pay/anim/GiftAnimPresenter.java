/*
 * Drives the gift dialog. When the view is bound, it either shows a vote count or builds a
 * one-shot frame animation from image files in a per-gift folder and shows the gift message. On
 * dismiss, if an exp_result parameter was passed, it shows LevelUpDialog after one second.
 * Releasing the view posts ToggleFlag(false), stops the animation, recycles the bitmap and resets
 * gift_id and gift_count to 0 in the "shanyi_launch" prefs file.
 */
package com.belvivia.shanyi.feature.pay.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 动画效果页面控制器。
 */
public class GiftAnimPresenter extends PassivePresenter<GiftAnimContract.GiftAnimView, GiftAnimArgs, PageView>
        implements GiftAnimContract.Presenter {

    private LevelUpResult expResult;
    private Bitmap bitmap;
    private AnimationDrawable animation;

    /**
     * Builds EXTERNAL_STORAGE_DIR/gift<id>/<fileName>; for example, gift 12 and "a.png" give
     * ".../gift12/a.png". The file is decoded only if it exists, and null is returned otherwise.
     */
    private Bitmap loadFrame(String fileName) {
        StringBuilder sb = new StringBuilder(GameConstants.EXTERNAL_STORAGE_DIR);
        sb.append("/");
        sb.append("gift");
        sb.append(getModel().getGift().getId());
        sb.append("/");
        sb.append(fileName);
        File file = new File(sb.toString());
        if (file.exists()) {
            return BitmapFactory.decodeFile(sb.toString());
        }
        return null;
    }

    @Override
    protected void onViewReleased() {
        // Posted before the super hook each time the view is released (the view or the presenter
        // is destroyed).
        EventBus2.post(new ToggleFlag(false));
        super.onViewReleased();
        if (animation != null) {
            animation.stop();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        // 重置礼物
        SharedPrefs.putIntInFile("shanyi_launch", "gift_id", 0);
        SharedPrefs.putIntInFile("shanyi_launch", "gift_count", 0);
    }

    @Override
    public void onDismiss() {
        if (expResult != null) {
            // The timer emits once after 1000 ms and then completes; onComplete runs on the main
            // thread because of observeOn, where the level-up dialog is shown.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onComplete() {
                            LevelUpDialog.getInstance().show(expResult, 0);
                        }
                    });
        }

    }

    private void loadFrames() {

        animation = new AnimationDrawable();
        for (String fileName : getModel().getGift().getImageList()) {
            // Only the file-name part of each list entry is kept, so every frame is looked up in
            // the local gift folder.
            fileName = FilePathUtils.getFileName(fileName);
            bitmap = loadFrame(fileName);
            animation.addFrame(new BitmapDrawable(bitmap), 80);
        }
        animation.setOneShot(true);
        // 帧数过少时按两秒计
        long duration = getModel().getGift().getImageList().size() * 80;
        if (duration < 300) {
            duration = 2000;
        }
        getView().showGiftAnimation(animation, duration);
    }

    @Override
    protected void onViewBound(boolean isRecreated, boolean isRecovered, boolean isRestored) {
        super.onViewBound(isRecreated, isRecovered, isRestored);
        expResult = (LevelUpResult) getParameters().getSerializable("exp_result");
        // A nonzero "vote" parameter takes the vote branch, so no frames are loaded and animation
        // stays null.
        if (getParameters().getInt("vote", 0) != 0) {
            getView().showVote(getParameters().getInt("vote", 0));
        } else {
            loadFrames();
            getView().showGift(getModel().getGift(), getModel().getGiftCount(), getModel().getThanksMessage());
        }
    }
}
