/*
 * Shows a swipeable full-screen preview of the photo paths passed in its intent, inside an
 * ImagePagerFragment placed in a container built in code. The title tracks the shown page as
 * position over total, and it is updated both by the fragment's page listener and after each
 * delete. When the delete item is offered, each removal marks the list as changed. On leaving, the
 * activity then sets RESULT_OK with the photos that remain; if nothing was removed, no result is
 * set. Deleting the last photo leaves the page at once.
 */
package com.belvivia.shanyi.feature.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.shanyi.feature.photopicker.entity.Photo;
import com.belvivia.shanyi.feature.photopicker.fragment.ImagePagerFragment;

import java.util.ArrayList;

/**
 * Previews a list of photos (see PhotoPicker2). With the delete option, the photo shown can be
 * removed; the photos left are handed back as the picker's result when the page is left.
 */
public class PhotoPagerActivity extends AppCompatActivity {

    private static final int MENU_DELETE = 1;
    private static final String STATE_CONTAINER_ID = "container_id";

    private ImagePagerFragment pagerFragment;
    private boolean showDelete;
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // Reuses the id saved in onSaveInstanceState so the container keeps the same id after
        // recreation; only on first creation is a fresh id generated.
        container.setId(savedInstanceState != null
                ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId());
        setContentView(container);

        // A missing list is treated as empty: the fragment then has zero pages and the title stays
        // blank.
        ArrayList<String> paths = getIntent().getStringArrayListExtra(PhotoPicker2.EXTRA_PHOTOS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        int current = getIntent().getIntExtra(PhotoPicker2.EXTRA_CURRENT_ITEM, 0);
        showDelete = getIntent().getBooleanExtra(PhotoPicker2.EXTRA_SHOW_DELETE, false);

        // The listener is set before the fragment is attached, so the first page change after the
        // view exists already reaches updateTitle.
        pagerFragment = ImagePagerFragment.newInstance(paths, current);
        pagerFragment.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // commitNow attaches the fragment synchronously, so updateTitle below can already read its
        // paths; before the pager view exists, getCurrentItem falls back to the requested index.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), pagerFragment).commitNow();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment was placed with replace into the container, so its id is the container's
        // id, which onCreate reads back.
        outState.putInt(STATE_CONTAINER_ID, pagerFragment.getId());
    }

    private void updateTitle() {
        int total = pagerFragment.getPaths().size();
        // Example: on the second of five photos the title is 2/5; with no photos left it is blank.
        setTitle(total == 0 ? "" : (pagerFragment.getCurrentItem() + 1) + "/" + total);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showDelete) {
            // The delete item appears only when the intent asked for it; without it, the changed
            // flag can never be set.
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == MENU_DELETE) {
            // removeCurrent returns null when there was nothing to remove; changed then stays as
            // it was.
            if (pagerFragment.removeCurrent() != null) {
                changed = true;
            }
            if (pagerFragment.getPaths().isEmpty()) {
                // Removing the last photo leaves the page, which hands back the now empty list as
                // the result.
                onBackPressed();
            } else {
                updateTitle();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is only set after a deletion, so a caller that gets nothing back can keep its
        // own list; the key is the same string as PhotoPicker.KEY_SELECTED_PHOTOS.
        if (changed) {
            ArrayList<Photo> photos = pagerFragment.getCurrentPhotos();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SELECTED_PHOTOS", photos);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
