/*
 * Drives one gift cell. On bind it shows the selection, the price or amount and the name, plus the
 * first frame, read from the gift's folder on external storage when that file exists. On click it
 * marks the item selected, plays the gift's images as a one-shot frame animation and posts a
 * selection event. Frame bitmaps are kept in a per-presenter cache keyed by file name; a timer
 * sized to the animation detaches the frames, and view release detaches them and empties the
 * cache.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.BitmapCache;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GiftPresenter extends ItemPresenter<GiftContract.GiftView,
        GiftItem, PageView> implements GiftContract.Presenter {

    // 已提示过缓存错误的礼物 id
    private int cachedGiftId;

    /**
     * The first image-list entry as given, passed to showErrorImage when the local copy of the
     * first frame is missing.
     */
    private String firstFramePath;

    /**
     * Keyed by file name only; filled by loadFrameBitmap and emptied in onViewReleased.
     */
    private BitmapCache bitmapCache = new BitmapCache();


    private AnimationDrawable frameAnimation;

    /**
     * Builds frames in image-list order, 42 ms each. A cached bitmap that is not recycled is
     * reused; otherwise the file is decoded from disk. A frame whose file is missing is skipped,
     * so the animation can be shorter than the list.
     */
    private void buildFrameAnimation() {
        frameAnimation = new AnimationDrawable();
        for (String path : getModel().getGift().getImageList()) {
            Bitmap bitmap = bitmapCache.get(FilePathUtils.getFileName(path));
            if (bitmap != null && !bitmap.isRecycled()) {
                frameAnimation.addFrame(new BitmapDrawable(bitmap), 42);
            } else {
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmapCache.remove(path);
                }
                bitmap = loadFrameBitmap(FilePathUtils.getFileName(path));
                if (bitmap != null) {
                    frameAnimation.addFrame(new BitmapDrawable(bitmap), 42);
                }
            }
        }
        frameAnimation.setOneShot(true);
        getView().showFrameAnimation(frameAnimation);

        // The timer counts every listed image even when some frames were skipped, e.g. 24 images
        // give 1008 ms; it then detaches the frames on the main thread.
        Observable.timer(getModel().getGift().getImageList().size() * 42, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onComplete() {
                        releaseFrames(frameAnimation);
                    }
                });
    }

    /**
     * Reads gift<id>/<fileName> under the external storage folder, e.g. id 12 and a.png give
     * .../gift12/a.png; returns null for an empty name or a missing file.
     */
    private Bitmap loadFrameBitmap(final String fileName) {
        if (StringUtils2.isEmpty(fileName)) {
            return null;
        }
        StringBuilder builder = new StringBuilder(GameConstants.EXTERNAL_STORAGE_DIR);
        builder.append("/");
        builder.append("gift");
        builder.append(getModel().getGift().getId());
        builder.append("/");
        builder.append(fileName);

        File file = new File(builder.toString());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 3 decodes each frame at a third of its width and height.
        options.inSampleSize=3;
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(builder.toString(),options);
            bitmapCache.put(fileName, bitmap);
            return bitmap;
        } else {
            // The toast and the deletion of the gift's files happen once per gift id in a row;
            // further missing frames of the same gift stay silent.
            if (cachedGiftId != getModel().getGift().getId()) {
                cachedGiftId = getModel().getGift().getId();
                ToastHelper.showStringRes(R.string.gift_cache_error);
                GiftManager.getInstance().deleteGiftFile(getModel().getGift().getId());
            }
            return null;
        }
    }

    private void stopFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    /**
     * Stops the animation and clears the callback of every frame and of the drawable itself; null
     * is ignored.
     */
    private static void releaseFrames(AnimationDrawable drawable) {
        if(drawable != null) {
            drawable.stop();
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                Drawable frame = drawable.getFrame(i);
                frame.setCallback(null);
            }
            drawable.setCallback(null);
        }
    }


    /**
     * Highlight follows selected; the price is drawn first and, for a checked item, replaced by
     * the amount, since both go to the same text view.
     */
    @Override
    protected void onNormalState() {
        super.onNormalState();
        Gift gift = getModel().getGift();
        // 对 model 中选中项的处理
        if (getModel().isChecked() && getModel().isSelected()) {
            EventBus2.post(new Event(8, getModel().getUuid()));
        }
        getView().showChecked(getModel().isSelected());
        getView().showPrice(gift.getPrice(), gift.getPriceType() == 1);
        if (getModel().isChecked()) {
            getView().showCount(gift.getGiftAmount());
        }
        // 显示gift名称
        getView().showTitle(true, gift.getName());
        // With no images the cell keeps its name and price, but no picture is loaded.
        if (StringUtils2.isEmptyList(gift.getImageList())) {
            return;
        } else {
            // 第一帧图片的url，作为初始图片显示
            firstFramePath = gift.getImageList().get(0);
            // 路径
            StringBuilder builder = new StringBuilder(GameConstants.EXTERNAL_STORAGE_DIR);
            builder.append("/");
            builder.append("gift");
            builder.append(getModel().getGift().getId());
            builder.append("/");
            builder.append(FilePathUtils.getFileName(gift.getImageList().get(0)));
            // If the local first frame is missing, the listed path goes to the view's loader,
            // which shows a placeholder and a failure icon.
            if (new File(builder.toString()).exists()) {
                getView().showLocalImage(builder.toString());
            } else {
                getView().showErrorImage(firstFramePath);
            }
        }
    }


    /**
     * Stops and detaches the current frames and empties the bitmap cache, so a rebound cell
     * decodes its frames again.
     */
    @Override
    protected void onViewReleased() {
        super.onViewReleased();

        if (frameAnimation != null) {
            frameAnimation.stop();
        }

        releaseFrames(frameAnimation);
        bitmapCache.clear();
        System.gc();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // 多次快速点击也只执行一次动画即可
        if (getModel().isSelected()) return;

        // Setting selected before the animation starts is what makes further clicks return early;
        // nothing in this presenter clears the flag.
        getModel().setSelected(true);
        getView().showChecked(true);

        buildFrameAnimation();
        EventBus2.post(new Event(8, getModel().getUuid()));
    }
}
