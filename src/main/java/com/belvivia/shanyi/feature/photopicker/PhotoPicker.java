/*
 * Builds the intent for PhotoPickerActivity from the chosen options and returns the picked paths
 * as an Observable. start finds or adds a headless CallbackFragment in the given fragment manager,
 * takes that fragment's stream of selected photos limited to one emission, and only then launches
 * the picker from it with REQUEST_CODE. The picker's activity result is therefore delivered to the
 * callback fragment rather than to the caller. The fragment is looked up by tag, so repeated
 * starts over the same manager reuse one instance. The EXTRA_ constants are the keys under which
 * the options travel in the intent.
 */
package com.belvivia.shanyi.feature.photopicker;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Opens the photo picker page and hands back the chosen photo paths:
 * <pre>
 *     PhotoPicker.builder().setPhotoCount(3).setShowCamera(true).start(activity)
 *             .subscribe(paths -> ...);
 * </pre>
 * The result arrives through a headless CallbackFragment added to the caller's fragment manager.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    /**
     * Default for how many photos may be picked; setPhotoCount overrides it.
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_COLUMN_NUMBER = 3;

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public static final String EXTRA_GRID_COLUMN = "column";
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static final String CALLBACK_TAG = "photo_picker_callback";

    public static Builder builder() {
        return new Builder();
    }

    /** Finds the callback fragment of a fragment manager, adding it when missing. */
    static CallbackFragment callbackOf(FragmentManager fragmentManager) {
        // The tag lets a later call over the same manager find the fragment already added instead
        // of adding a second one.
        CallbackFragment callback = (CallbackFragment) fragmentManager.findFragmentByTag(CALLBACK_TAG);
        if (callback == null) {
            callback = CallbackFragment.newInstance();
            // commitNow adds the fragment synchronously, so the caller can start an activity from
            // it straight away.
            fragmentManager.beginTransaction().add(callback, CALLBACK_TAG).commitNow();
        }
        return callback;
    }

    public static class Builder {

        private int maxCount = DEFAULT_MAX_COUNT;
        private boolean showCamera = true;
        private boolean showGif = false;
        private boolean previewEnabled = true;
        private int columnCount = DEFAULT_COLUMN_NUMBER;
        /**
         * Null means no preselection, and the extra is then left out of the intent.
         */
        private ArrayList<String> selected;

        /** How many photos may be picked at most. */
        public Builder setPhotoCount(int photoCount) {
            this.maxCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        public Builder setGridColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        /** Photos shown as already picked. */
        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public Intent getIntent(Context context) {
            // Each option goes in under its EXTRA_ key, whether or not it differs from the
            // default.
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            intent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            intent.putExtra(EXTRA_GRID_COLUMN, columnCount);
            if (selected != null) {
                intent.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            }
            return intent;
        }

        /** Opens the picker over an activity; emits the picked paths once. */
        public Observable<List<String>> start(FragmentActivity activity) {
            // Uses the activity's own fragment manager, so the callback fragment lives as long as
            // the activity.
            return start(activity, activity.getSupportFragmentManager());
        }

        /** Opens the picker over a fragment; emits the picked paths once. */
        public Observable<List<String>> start(Fragment fragment) {
            // Uses the child fragment manager, so the callback fragment is scoped to this fragment
            // rather than to its activity.
            return start(fragment.requireContext(), fragment.getChildFragmentManager());
        }

        private Observable<List<String>> start(Context context, FragmentManager fragmentManager) {
            CallbackFragment callback = callbackOf(fragmentManager);
            // The stream is taken before the picker is launched; take(1) completes it after the
            // first list of paths.
            Observable<List<String>> result = callback.getSelectedPhotos().take(1);
            // Launched from the callback fragment, not the activity, so that fragment's
            // onActivityResult receives the result.
            callback.startActivityForResult(getIntent(context), REQUEST_CODE);
            return result;
        }
    }
}
