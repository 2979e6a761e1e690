package com.belvivia.shanyi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belvivia.arch.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Prepares picked images for posting: each one larger than 1280 px on its longer side is scaled
 * down and saved as a JPEG copy in the app's cache ("picked/"); GIFs, small images and files that
 * cannot be decoded are passed on as they are. The list of prepared paths, in pick order, goes to
 * the callback on the main thread. The work runs in the background.
 * <p>
 * {@link #start()} and {@link #execute()} are the same; {@link #upload()} is the form whose callback
 * returns a value (the request it starts with the prepared paths).
 */
public class ImagePicker {

    /** Receives the prepared paths. */
    public interface Callback {
        void onPicked(List<String> paths);
    }

    /** Receives the prepared paths and starts the request that sends them. */
    public interface UploadCallback {
        Object onPrepared(List<String> paths);
    }

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 85;

    private final List<String> paths;
    private Callback callback;
    private UploadCallback uploadCallback;

    public ImagePicker(List<String> paths, Callback callback) {
        this.paths = paths == null ? Collections.<String>emptyList() : new ArrayList<>(paths);
        this.callback = callback;
    }

    public ImagePicker(String path, Callback callback) {
        this(TextUtils.isEmpty(path) ? null : Collections.singletonList(path), callback);
    }

    public ImagePicker(List<String> paths, UploadCallback callback) {
        this.paths = paths == null ? Collections.<String>emptyList() : new ArrayList<>(paths);
        this.uploadCallback = callback;
    }

    public void start() {
        run();
    }

    public void execute() {
        run();
    }

    public void upload() {
        run();
    }

    private void run() {
        Observable.fromCallable(this::prepareAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prepared -> {
                    if (callback != null) {
                        callback.onPicked(prepared);
                    } else if (uploadCallback != null) {
                        uploadCallback.onPrepared(prepared);
                    }
                }, error -> {
                    // Preparing never needs to fail: the originals are passed on instead.
                    if (callback != null) {
                        callback.onPicked(paths);
                    } else if (uploadCallback != null) {
                        uploadCallback.onPrepared(paths);
                    }
                });
    }

    private List<String> prepareAll() {
        List<String> prepared = new ArrayList<>(paths.size());
        for (String path : paths) {
            prepared.add(prepare(path));
        }
        return prepared;
    }

    private static String prepare(String path) {
        if (TextUtils.isEmpty(path) || path.toLowerCase(Locale.US).endsWith(".gif")
                || AppContext.getContext() == null) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0 || longer <= MAX_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File dir = new File(AppContext.getContext().getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return path;
        }
        File out = new File(dir, UUID.randomUUID().toString() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
