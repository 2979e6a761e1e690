/*
 * Shows a list of photo paths in a ViewPager, one full-screen image per page, opening on a
 * requested index. The paths come from the fragment arguments into a list that the adapter reads
 * directly. removeCurrent edits that list and notifies the adapter, which then rebuilds every
 * page. A page change updates the remembered index and is passed on to an optional listener.
 * getCurrentItem asks the pager once its view exists and returns the remembered index before that.
 * Tapping an image leaves the page through the host's back handling, except inside
 * PhotoPickerActivity.
 */
package com.belvivia.shanyi.feature.photopicker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.shanyi.feature.photopicker.ImageLoader;
import com.belvivia.shanyi.feature.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of photos, one per page, starting at a given one. Used by the picker (to
 * look at a photo of the grid) and by the preview page.
 */
public class ImagePagerFragment extends Fragment {

    public static final String ARG_PATH = "PATHS";
    public static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";

    /**
     * The single list both the adapter and the removal code work on; it is final and only ever
     * cleared and refilled.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private int currentItem;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        // Copies the caller's list into the arguments, so removals here don't reach the caller's
        // list and later changes to it don't reach the pager.
        args.putStringArrayList(ARG_PATH, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<String> list = args.getStringArrayList(ARG_PATH);
            if (list != null) {
                // Clears first so the list holds the argument paths only once.
                paths.clear();
                paths.addAll(list);
            }
            // Defaults to the first page when the argument is missing.
            currentItem = args.getInt(ARG_CURRENT_ITEM, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setId(View.generateViewId());
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Clamps the start index into range: with 3 paths a requested 5 becomes 2, and with no
        // paths it becomes 0.
        viewPager.setCurrentItem(Math.min(currentItem, Math.max(0, paths.size() - 1)));
        // Keeps up to three pages on each side of the shown one built, so nearby images are
        // already loaded when swiped to.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Remembered so that getCurrentItem still has a value when viewPager is null.
                currentItem = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
        return viewPager;
    }

    /** Told when another page is shown (the preview page updates its title). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Leaves the preview. There is no exit animation, so the end action runs at once.
     */
    public void exit(Runnable endAction) {
        // A null end action is allowed, and then nothing runs.
        if (endAction != null) {
            endAction.run();
        }
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public int getCurrentItem() {
        // Before onCreateView, viewPager is null and the index from the arguments, or the last
        // selected one, is returned.
        return viewPager == null ? currentItem : viewPager.getCurrentItem();
    }

    /** The photos this preview shows, as picker photos. */
    public ArrayList<Photo> getCurrentPhotos() {
        // Each Photo is rebuilt from its path alone, so its id is 0; it still equals a grid photo
        // with the same path because Photo compares paths.
        ArrayList<Photo> photos = new ArrayList<>();
        for (String path : paths) {
            photos.add(new Photo(path));
        }
        return photos;
    }

    /** Removes the photo shown now; returns its path, or null when there is none. */
    public String removeCurrent() {
        int index = getCurrentItem();
        // Guards an empty list, where index 0 is out of range, and any index past the end.
        if (index < 0 || index >= paths.size()) {
            return null;
        }
        String removed = paths.remove(index);
        if (pagerAdapter != null) {
            // Together with POSITION_NONE in the adapter, this rebuilds all pages, so the photo
            // after the removed one comes into view at the same index.
            pagerAdapter.notifyDataSetChanged();
        }
        return removed;
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the fragment's list directly, so a removal shows up on the next notify.
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page loads its own path; a page that gets rebuilt after a removal loads again.
            ImageLoader.load(container.getContext(), paths.get(position)).into(imageView);
            imageView.setOnClickListener(v -> {
                // Inside the picker a tap does nothing; on any other host it acts as back, which
                // in PhotoPagerActivity also hands back the result.
                if (getActivity() != null && !(getActivity() instanceof com.belvivia.shanyi.feature.photopicker.PhotoPickerActivity)) {
                    getActivity().onBackPressed();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object returned by instantiateItem is the ImageView itself, which
            // isViewFromObject relies on.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Redraw every page after a removal.
            return POSITION_NONE;
        }
    }
}
