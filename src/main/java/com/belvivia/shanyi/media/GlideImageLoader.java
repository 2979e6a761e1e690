/*
 * Static helpers that load images into views and targets through Glide. Most view methods build a
 * RequestOptions preset (circle crop, rounded corners, blur, fixed size, error image) and pass it
 * to loadInto. loadInto copies the options and fills in size, placeholder, error image and disk
 * caching wherever they are unset. It also wraps URL strings in a GlideUrl from buildGlideUrl. The
 * GIF, bitmap and auto-height loaders call Glide directly and skip those defaults, loadBitmapSync
 * blocks for a full-size bitmap, and no state is kept between calls.
 */
package com.belvivia.shanyi.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.util.RichTextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader {

    /**
     * load with default options
     */
    public static void load(ImageView imageView, Object path) {
        // A fresh RequestOptions means every default in loadInto applies: the view's size, the
        // placeholder colour as both placeholder and error image, and full disk caching.
        loadWithOptions(imageView, path, new RequestOptions());
    }


    /**
     * load with options
     */
    public static void loadWithOptions(ImageView imageView, Object path, RequestOptions options) {
        // Always requests a Drawable, so an animated source can play; loadIntoView with asBitmap
        // true gives a still bitmap instead.
        loadInto(imageView, path, options, false);
    }

    public static void loadIntoView(ImageView imageView, Object path, RequestOptions options,
                                    boolean asBitmap) {
        loadInto(imageView, path, options, asBitmap);
    }

    public static void loadAvatar(ImageView imageView, Object path) {
        // These options set their own placeholder and error image, so loadInto keeps them and only
        // adds size and disk caching.
        loadWithOptions(imageView, path, RequestOptions.circleCropTransform()
                .placeholder(com.belvivia.shanyi.R.mipmap.app_img_user_avatar)
                .error(com.belvivia.shanyi.R.mipmap.app_img_user_avatar));
    }

    public static void loadBadge(ImageView imageView, Object path) {
        loadWithOptions(imageView, path, RequestOptions.circleCropTransform()
                .placeholder(com.belvivia.shanyi.R.mipmap.app_img_badge_32)
                .error(com.belvivia.shanyi.R.mipmap.app_img_badge_32));
    }

    public static void loadCircle(ImageView imageView, Object path, RequestOptions requestOption) {
        // loadInto adds the placeholder colour only if requestOption carries no placeholder or
        // error image of its own.
        loadWithOptions(imageView, path, requestOption.circleCrop());
    }

    public static void loadFitCenter(ImageView imageView, Object path, @DrawableRes int errorId) {
        // Only an error image is set, so loadInto still adds the placeholder colour while loading.
        loadWithOptions(imageView, path, new RequestOptions()
                .fitCenter()
                .error(errorId));
    }

    @Deprecated
    public static void loadRounded(ImageView imageView, String path, RoundedCornersTransformation.CornerType position) {
        // Corners are 10 dp converted to pixels with zero margin, and only the corners named by
        // position are rounded.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCornersTransformation(DimenUtils.dpToPx(10), 0, position))
                .placeholder(com.belvivia.shanyi.R.color.placeholder)
                .error(com.belvivia.shanyi.R.mipmap.app_img_fail_96);
        loadWithOptions(imageView, path, options);
    }

    public static void loadRoundedRadius(ImageView imageView, Object path, RoundedCornersTransformation.CornerType position, int radius) {
        // radius is in dp, and no placeholder or error image is set, so loadInto adds the
        // placeholder colour for both.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCornersTransformation(DimenUtils.dpToPx(radius), 0, position));
        loadWithOptions(imageView, path, options);
    }

    @Deprecated
    public static void loadRoundedFile(ImageView imageView, String path, RoundedCornersTransformation.CornerType position) {
        // Skipping the memory and disk caches makes a file rewritten under the same path decode
        // afresh instead of showing the earlier cached image.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCornersTransformation(DimenUtils.dpToPx(10), 0, position))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(com.belvivia.shanyi.R.color.placeholder)
                .error(com.belvivia.shanyi.R.mipmap.app_img_fail_96);
        // path is treated as a local file path, so it never goes through buildGlideUrl.
        loadWithOptions(imageView, new File(path), options);
    }

    public static void loadWithErrorAndSize(ImageView imageView, Object path, @DrawableRes int errorId, int size) {
        // override(size) sets both width and height, so loadInto keeps this size instead of the
        // view's; size 200, for example, requests 200x200.
        loadWithOptions(imageView, path, new RequestOptions().error(errorId).override(size));
    }

    public static void loadCircleWithError(ImageView imageView, Object path, @DrawableRes int errorId) {
        loadWithOptions(imageView, path, RequestOptions.circleCropTransform()
                .error(errorId));
    }

    public static void loadAutoHeight(final ImageView imageView, Object path) {
        // Unlike loadInto, this wraps any non-empty string, not only those StringUtils2.isUrl
        // accepts, and none of loadInto's defaults apply.
        if (path instanceof String) {
            String url = (String) path;
            if (!StringUtils2.isEmpty(url)) {
                path = buildGlideUrl(url);
            }
        }
        Glide.with(imageView.getContext())
                .load(path)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable
                            Transition<? super Drawable> transition) {
                        imageView.setVisibility(View.VISIBLE);
                        // Height follows the image's aspect ratio at the view's current width,
                        // multiplying before dividing to keep integer precision; width 1080 with a
                        // 600x400 image gives 1080*400/600 = 720.
                        imageView.getLayoutParams().height = imageView.getWidth() * resource.getIntrinsicHeight() / resource
                                .getIntrinsicWidth();
                        imageView.setImageDrawable(resource);
                        // requestLayout makes the changed height take effect.
                        imageView.requestLayout();
                    }
                });
    }

    /**
     * Fills in the view size, placeholder, error image and disk cache strategy where the options leave them unset.
     */
    private static void loadInto(ImageView into, Object path, RequestOptions options,
                                 boolean asBitmap) {
        // A null view makes the whole call a no-op.
        if (into == null) {
            return;
        }
        // Working on a clone keeps the defaults added below out of the caller's options object,
        // which may be shared between calls.
        options = options.clone();
        // -1 means no override was set, and if either side is unset both are replaced by the
        // view's size from its last layout pass.
        if (options.getOverrideWidth() == -1 || options.getOverrideHeight() == -1) {
            int width = into.getWidth();
            int height = into.getHeight();
            options = options.override(width, height);
        }
        // A placeholder counts as set if either a drawable or a nonzero resource id is present,
        // and the error image below follows the same rule.
        if (options.getPlaceholderDrawable() == null && options.getPlaceholderId() == 0) {
            options = options.placeholder(com.belvivia.shanyi.R.color.placeholder);
        }
        if (options.getErrorPlaceholder() == null && options.getErrorId() == 0) {
            options = options.error(com.belvivia.shanyi.R.color.placeholder);
        }
        // AUTOMATIC is Glide's default, so options left unchanged get ALL, which caches both
        // source data and transformed results; any other explicit strategy is kept.
        if (options.getDiskCacheStrategy() == DiskCacheStrategy.AUTOMATIC) {
            options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        // Only strings StringUtils2.isUrl accepts get the Referer header, while other strings,
        // Files and resource ids go to Glide as they are.
        if (path instanceof String) {
            String url = (String) path;
            if (StringUtils2.isUrl(url)) {
                path = buildGlideUrl(url);
            }
        }
        // asBitmap decodes a single still bitmap, so an animated source shows one frame.
        if (asBitmap) {
            Glide.with(into.getContext())
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .into(into);
        } else {
            Glide.with(into.getContext())
                    .load(path)
                    .apply(options)
                    .into(into);
        }
    }

    public static void loadGifInto(Context ctx, String path, RequestOptions options,
                                   ViewTarget<ImageView, GifDrawable> target) {
        // An empty path does nothing: no request is made, no placeholder is shown, and the target
        // is left as it was.
        if (!StringUtils2.isEmpty(path)) {
            GlideUrl url = buildGlideUrl(path);
            // RESOURCE is set before apply, so a disk cache strategy in options takes its place.
            Glide.with(ctx)
                    .asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(options)
                    .into(target);
        }
    }

    public static void loadBitmapInto(Context ctx, String path, RequestOptions options,
                                      ImageViewTarget<Bitmap> target) {
        if (!StringUtils2.isEmpty(path)) {
            // Same empty-path rule as loadGifInto, but no disk cache strategy is forced.
            GlideUrl url = buildGlideUrl(path);
            Glide.with(ctx)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(target);
        }
    }

    public static void loadBlurred(ImageView imageView, String path) {
        // BlurTransformation takes radius 10 and sampling 2, so the image is downscaled by 2
        // before it is blurred.
        RequestOptions options = RequestOptions
                .bitmapTransform(new BlurTransformation(10, 2));
        loadWithOptions(imageView, path, options);
    }


    public static GlideUrl buildGlideUrl(String oldUrl) {
        // The URL first passes through RichTextUtils.switchToTestPicHost, so the host actually
        // requested can differ from oldUrl.
        String url = RichTextUtils.switchToTestPicHost(oldUrl);
        // The lambda implements Glide's Headers, giving a fresh map with a single Referer header
        // whenever Glide fetches this URL.
        return new GlideUrl(url, () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", "http://images.example");
            return headers;
        });
    }

    public static void downloadFile(Context context, String url, SimpleTarget<File> target) {
        // The URL string is loaded as is, without buildGlideUrl, so no Referer header is sent; the
        // file arrives through the target's onResourceReady.
        Glide.with(context)
                .asFile()
                .load(url)
                .into(target);
    }

    /**
     * get blocks the calling thread until decoding finishes, and Glide rejects that call on the
     * main thread; that exception, like any other failure, ends in a null return.
     */
    public static Bitmap loadBitmapSync(String url) {
        try {
            Bitmap bitmap = null;
            // Strings that StringUtils2.isUrl rejects are treated as local file paths.
            if (StringUtils2.isUrl(url)) {
                // SIZE_ORIGINAL decodes at full resolution, without downsampling to a view size.
                bitmap = Glide.with(AppContext.get())
                        .asBitmap()
                        .load(url)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } else {
                // Local files bypass both caches, as in loadRoundedFile.
                bitmap = Glide.with(AppContext.get())
                        .asBitmap()
                        .load(new File(url))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();

            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
