/*
 * Builds the intent for PhotoPagerActivity from a copied list of paths, the page to open first and
 * whether deleting is offered, which is on by default. start launches that page for a result with
 * REQUEST_CODE. It does nothing when the activity is null or there are no photos.
 */
package com.belvivia.shanyi.feature.photopicker;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen preview (PhotoPagerActivity) of a list of photos at a given one:
 * <pre>
 *     PhotoPicker2.builder().setPhotos(paths).setCurrentItem(2).setShowDelete(false).start(activity);
 * </pre>
 */
public class PhotoPicker2 {

    public static final int REQUEST_CODE = 666;

    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private boolean showDelete = true;

        public Builder setPhotos(List<String> photos) {
            // Copies the list so later changes to the caller's list don't reach the builder; null
            // becomes empty, which turns start into a no-op.
            this.photos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
            return this;
        }

        /**
         * Not checked here; ImagePagerFragment clamps it into range when it builds the pager.
         */
        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public Builder setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_SHOW_DELETE, showDelete);
            return intent;
        }

        public void start(FragmentActivity activity) {
            // Nothing is launched without a host or without photos to preview.
            if (activity == null || photos.isEmpty()) {
                return;
            }
            // Started from the activity, so the result with the remaining photos arrives in its
            // onActivityResult under REQUEST_CODE.
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }
    }
}
