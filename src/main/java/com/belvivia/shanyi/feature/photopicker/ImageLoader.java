/*
 * Builds Glide requests for images, adding a Referer header for remote URLs. load picks the
 * request type from the string, and display applies fixed thumbnail settings on top of that
 * request.
 */
package com.belvivia.shanyi.feature.photopicker;

import com.belvivia.shanyi.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    public static final String BASE_URL = "http://media.example";
    /**
     * Returns a new map on each call, holding a single Referer header set to BASE_URL.
     */
    private static Headers HEADERS = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", BASE_URL);
            return map;
        }
    };

    public static RequestBuilder<Drawable> load(Context context, String url) {
        // Any non-empty string starting with http, which includes https, is wrapped in a GlideUrl
        // so the header is sent; anything else, including null or empty, goes to Glide unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            return Glide.with(context).load(new GlideUrl(url, HEADERS));
        }
        return Glide.with(context).load(url);
    }

    public static void display(int thumbSize, float thumbnailRequestLevel, ImageView imageView, String uri) {
        if (imageView == null) {
            return;
        }
        // Requests a thumbSize square, shows white while loading, skips the disk cache and shows a
        // failure image on error; thumbnailRequestLevel is the size fraction used for the
        // thumbnail request.
        load(imageView.getContext(), uri)
                .dontAnimate()
                .override(thumbSize, thumbSize)
                .placeholder(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.app_img_fail_96)
                .thumbnail(thumbnailRequestLevel)
                .into(imageView);
    }
}
