/*
 * Shows the image to crop in an ImageCropView and turns the cropped area into a JPEG file for the
 * presenter. loadImage fetches the URL with Glide and reports back through onImageReady once a
 * bitmap arrives, which lets the presenter enable the confirm button. A click on that button asks
 * the presenter to crop, and the presenter then subscribes to cropToFile. BitmapSaver compresses
 * the cropped bitmap under a size cap taken from the arguments and writes it to Glide's photo
 * cache folder, and finishWithResult hands the path back to the calling activity.
 */
package com.belvivia.shanyi.feature.app.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片剪切
 */

public class ImageCropFragment extends PassiveDialogFragment<ImageCropContract.Presenter> implements ImageCropContract.View2, View.OnClickListener {
    //图片大小最大值，有些需要限制大小
    private int targetSize;
    private ImageCropView cropView;
    private TextView confirmButton;

    public ImageCropFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_image_crop);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(confirmButton, this);
    }

    @Override
    public void setCropEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void loadImage(String url) {
        // The bitmap skips Glide's disk cache and is sized to the screen width. Inside the target,
        // getView() is the crop view the target wraps, not the fragment's root view.
        Glide.with(this).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.NONE).override(DimenUtils.getScreenWidth()).into(new ImageViewTarget<Bitmap>(cropView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Only a non-null bitmap enables cropping; a null one just clears the crop view.
                if (resource != null) {
                    getPresenter().onImageReady();
                }
                getView().setImageBitmap(resource);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        cropView = findView(R.id.image);
        confirmButton = findView(R.id.crop);
    }

    @Override
    public void finishWithResult(String v) {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.EXTRA_FILEPATH, v);
        setActivityResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Observable<String> cropToFile() {
        // The cropped bitmap is taken here, on the calling thread, when cropToFile is called. Only
        // compression and the file write run on the IO scheduler, and the result is delivered on
        // the main thread.
        return Observable.create(new BitmapSaver(cropView.getCroppedImage(), targetSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop) {
            getPresenter().cropImage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default 0, the saver falls back to its 300 KB cap.
        targetSize = getArgument("need_size_value", 0);
    }

    private static class BitmapSaver implements ObservableOnSubscribe<String> {

        private Bitmap bitmap;
        private int maxSizeKb;

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            // 未指定或过小时按 300KB 限制
            int size = maxSizeKb <= 99 ? 300 : maxSizeKb;
            // 超过大小上限时逐步降低压缩质量
            while (stream.toByteArray().length / 1024 > size) {
                // Sizes are compared in whole kilobytes after integer division, so 307,999 bytes
                // counts as 300 KB and passes a 300 KB cap. A 450 KB first pass is retried at
                // quality 95, then 90, and so on.
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality -= 5, stream);
            }
            File cacheFolder = Glide.getPhotoCacheDir(AppContext.getContext());
            // Each crop writes a new file with a random UUID name in Glide's photo cache folder.
            String filename = cacheFolder + File.separator + UUID.randomUUID().toString() + ".jpg";
            boolean success = FileUtils.writeBytes(filename, stream.toByteArray());
            // The bitmap is recycled whether or not the write succeeded, so the cropped bitmap
            // cannot be drawn or compressed again afterwards.
            bitmap.recycle();
            emitter.onNext(success ? filename : null);
        }

        private BitmapSaver(Bitmap bitmap, int maxSizeKb) {
            this.bitmap = bitmap;
            this.maxSizeKb = maxSizeKb;
        }
    }
}
