/*
 * Supplies one full-bleed image page per entry of an array resource to a ViewPager. The
 * constructor resolves the array into drawable IDs once. instantiateItem decodes the ID for the
 * requested position into a new ImageView and adds it to the container, and destroyItem detaches
 * that same view and drops its bitmap. Because the page object is the view itself,
 * isViewFromObject is an identity check.
 */
package com.belvivia.shanyi.feature.app.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ArrayRes;
import androidx.viewpager.widget.PagerAdapter;

import com.belvivia.arch.util.ImageUtils;

/**
 * 使用 {@link androidx.viewpager.widget.ViewPager} 显示多张图片时，请使用此适配器将图片填充至 {@link androidx.viewpager.widget.ViewPager} 上。
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * 用于将图片添加至 {@link androidx.viewpager.widget.ViewPager} 上的上下文。
     */
    private Context context;
    /**
     * 图片资源ID列表。
     */
    private int[] resourceIds;


    public ImagePagerAdapter(Context context, @ArrayRes int arrayResId) {
        this.context = context;
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        resourceIds = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not a resource reference yields 0 here.
            resourceIds[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is released once all IDs are copied out, so it must not be read after
        // this.
        array.recycle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        // Clearing the bitmap first lets the decoded image go together with the removed page.
        imageView.setImageBitmap(null);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(ImageUtils.decodeResource(resourceIds[position]));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
