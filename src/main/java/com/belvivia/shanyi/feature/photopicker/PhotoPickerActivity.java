/*
 * Hosts a photo grid for picking images and, when a preview is opened, an image pager stacked on
 * top of it. Camera, GIF, preview, max count, column count and preselected paths come from intent
 * extras read in onCreate and are handed to the grid fragment. The toolbar done item tracks how
 * many photos are selected and, when tapped with at least one photo, returns them as a
 * SELECTED_PHOTOS list with RESULT_OK. doneItem exists only after onCreateOptionsMenu, which is
 * why menuCreated guards updateDoneButton.
 */
package com.belvivia.shanyi.feature.photopicker;

import com.belvivia.shanyi.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.util.ThemeUtils;
import com.belvivia.shanyi.feature.photopicker.entity.Photo;
import com.belvivia.shanyi.feature.photopicker.event.OnItemCheckListener;
import com.belvivia.shanyi.feature.photopicker.fragment.ImagePagerFragment;
import com.belvivia.shanyi.feature.photopicker.fragment.PhotoPickerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * photo picker
 */
public class PhotoPickerActivity extends AppCompatActivity {
    private PhotoPickerFragment pickerFragment;
    private ImagePagerFragment pagerFragment;
    private MenuItem doneItem;

    /**
     * Upper limit on selected photos; 1 or less switches the check listener to single selection.
     */
    private int maxCount = 9;

    /**
     * Set once the menu is inflated; until then doneItem is null.
     */
    private boolean menuCreated = false;
    private boolean showGif = false;

    private int columnCount = 3;

    /**
     * Paths already selected when the picker opened; a non-empty list enables done with its count
     * when the menu is built.
     */
    private ArrayList<String> originalPhotos = null;

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public void updateDoneButton() {
        if (!menuCreated) return;

        // The grid and the pager are told apart by which fragment is currently resumed.
        if (pickerFragment != null && pickerFragment.isResumed()) { // 当前在选择器
            int num;
            List<String> selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
            // A null selection counts as zero, which disables done.
            if (selectedPhotos == null) {
                num = 0;
            } else {
                num = selectedPhotos.size();
            }

            doneItem.setEnabled(num > 0);

            // With more than one photo allowed the title shows the count against the limit, e.g. 2
            // of 9; a single-photo picker shows the finish label.
            if (maxCount > 1) {
                doneItem.setTitle(getString(R.string.__picker_done_with_count, num, maxCount));
            } else {
                doneItem.setTitle(getString(R.string.finish));
            }
        } else if (pagerFragment != null && pagerFragment.isResumed()) { // 当前在预览
            // In preview done stays enabled, since onOptionsItemSelected can fall back to the
            // pager's photos when the grid selection is empty.
            doneItem.setEnabled(true);
        }
    }

    public void showPagerFragment(ImagePagerFragment imagePagerFragment) {
        pagerFragment = imagePagerFragment;
        // Adding to the back stack makes back return to the grid instead of closing the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, pagerFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (pagerFragment != null && pagerFragment.isVisible()) {
            // While the pager is visible, back first runs its exit and pops the back stack in the
            // callback it is given, if an entry is there.
            pagerFragment.exit(new Runnable() {
                        @Override
                        public void run() {
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                getSupportFragmentManager().popBackStack();
                            }
                        }
                    }
            );
        } else {
            super.onBackPressed();
        }
    }

    protected
    @Override
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras default to camera shown, GIFs hidden and preview enabled when the caller leaves
        // them out.
        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);

        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);

        boolean previewEnable = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);

        setShowGif(showGif);
        setContentView(R.layout.__picker_activity_photo_picker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImmersionBar.with(this)
                .navigationBarColorInt(Color.WHITE)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .titleBar(toolbar)
                .statusBarColor(ThemeUtils.isNightMode() ? android.R.color.black : android.R.color.white)
                .fitsSystemWindows(true)
                .init();
        setTitle(R.string.__picker_title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Max count and column count fall back to 9 and 3, the same as the field defaults.
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        columnCount = getIntent().getIntExtra("column", 3);
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        // Looking the grid up by tag reuses a fragment the manager already holds after recreation,
        // instead of adding a second one.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment =
                    PhotoPickerFragment
                            .newInstance(showCamera, showGif, previewEnable, columnCount, maxCount, originalPhotos);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, pickerFragment, "tag")
                    .commit();
            // Runs the commit at once so the fragment is in place before its adapter gets the
            // check listener below.
            getSupportFragmentManager().executePendingTransactions();
        }

        pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {
                // Returning false from this listener refuses the check; done is enabled from the
                // new count before any other rule is applied.
                doneItem.setEnabled(selectedItemCount > 0);

                // Single selection: tapping a photo not yet selected clears the previous pick and
                // redraws the grid, and the tap is accepted in every case.
                if (maxCount <= 1) {
                    List<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
                    if (!photos.contains(photo.getPath())) {
                        photos.clear();
                        pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
                    }
                    return true;
                }

                // Over the limit the check is refused with a toast, e.g. a tenth photo when
                // maxCount is 9.
                if (selectedItemCount > maxCount) {
                    Toast.makeText(getSelf(),
                            getString(R.string.__picker_over_max_count_tips, maxCount),
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                if (maxCount > 1) {
                    doneItem.setTitle(getString(R.string.__picker_done_with_count, selectedItemCount, maxCount));
                } else {
                    doneItem.setTitle(getString(R.string.finish));
                }

                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only once; later calls inflate nothing and return false.
        if (!menuCreated) {
            getMenuInflater().inflate(R.menu.__picker_menu_picker, menu);
            doneItem = menu.findItem(R.id.done);

            if (originalPhotos != null && originalPhotos.size() > 0) {
                doneItem.setEnabled(true);
                doneItem.setTitle(getString(R.string.__picker_done_with_count,
                        originalPhotos.size(), maxCount));
            } else {
                doneItem.setEnabled(false);
            }

            menuCreated = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home calls the base back handling directly, so an open pager is not run through its
            // exit first.
            super.onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.done) {
            // click done
            Intent intent = new Intent();

            ArrayList<Photo> photos = null;
            if (pickerFragment != null) {
                photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            }

            // The grid selection comes first; only when it is empty and the pager is resumed are
            // the pager's current photos used instead.
            if (photos.size() <= 0 && pagerFragment != null && pagerFragment.isResumed()) {
                photos = pagerFragment.getCurrentPhotos();
            }
            // With nothing selected the tap is consumed, but no result is set and the activity
            // stays open.
            if (photos != null && photos.size() > 0) {
                intent.putParcelableArrayListExtra("SELECTED_PHOTOS", photos);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean isShowGif() {
        return showGif;
    }

    /**
     * Gives the anonymous check listener a reference to this activity for the toast.
     */
    public PhotoPickerActivity getSelf() {
        return this;
    }
}
