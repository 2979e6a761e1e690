/*
 * Lists the device's images in a grid, loading them from the media store on a background thread
 * once read-storage permission is granted. The user's selection is kept in its PhotoGridAdapter.
 * The adapter is created in the constructor so that the preselected paths from the arguments can
 * be added in onCreate, before any view exists. An optional camera cell at position 0 shifts every
 * photo by one. That cell asks for camera permission if needed, then takes a picture into the
 * app's external pictures folder through a FileProvider uri, and a successful shot is added to the
 * front of the grid and selected. Each check or uncheck is first offered to an
 * OnItemCheckListener, which can refuse it. Tapping the photo itself previews it in an
 * ImagePagerFragment, or toggles it when preview is off.
 */
package com.belvivia.shanyi.feature.photopicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.shanyi.feature.photopicker.ImageLoader;
import com.belvivia.shanyi.feature.photopicker.PhotoPickerActivity;
import com.belvivia.shanyi.feature.photopicker.entity.Photo;
import com.belvivia.shanyi.feature.photopicker.event.OnItemCheckListener;
import com.belvivia.shanyi.feature.photopicker.utils.PhotoPermissions;
import com.belvivia.shanyi.feature.photopicker.widget.SquareItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the device's photos (newest first), optionally led by a camera cell. Tapping a
 * photo's corner checks it; tapping the photo previews it when preview is enabled.
 */
public class PhotoPickerFragment extends Fragment {

    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_GIF = "gif";
    private static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final String EXTRA_COLUMN = "column";
    /**
     * The maximum count is written into the arguments but not read back by this fragment; limits
     * are enforced only through the OnItemCheckListener.
     */
    private static final String EXTRA_COUNT = "count";
    private static final String EXTRA_ORIGIN = "origin";

    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;

    private PhotoGridAdapter photoGridAdapter;
    private boolean showCamera;
    private boolean showGif;
    private boolean previewEnabled;
    private int column = 3;
    /**
     * File the camera was told to write to; set in openCamera and checked in onActivityResult.
     */
    private File cameraFile;

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnable,
                                                  int column, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CAMERA, showCamera);
        args.putBoolean(EXTRA_GIF, showGif);
        args.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnable);
        args.putInt(EXTRA_COLUMN, column);
        args.putInt(EXTRA_COUNT, maxCount);
        args.putStringArrayList(EXTRA_ORIGIN, originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoPickerFragment() {
        // Built here rather than in onCreate, so the selection can be filled from the arguments
        // before the view is created.
        photoGridAdapter = new PhotoGridAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the defaults below: camera shown, no GIFs, preview on, 3
        // columns.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        showCamera = args.getBoolean(EXTRA_CAMERA, true);
        showGif = args.getBoolean(EXTRA_GIF, false);
        previewEnabled = args.getBoolean(EXTRA_PREVIEW_ENABLED, true);
        // At least one column: GridLayoutManager needs a span count of one or more, and
        // onBindViewHolder divides the screen width by this value.
        column = Math.max(1, args.getInt(EXTRA_COLUMN, 3));
        ArrayList<String> origin = args.getStringArrayList(EXTRA_ORIGIN);
        if (origin != null) {
            // Preselected paths keep their given order, so they are numbered 1, 2 and so on before
            // the user checks anything.
            photoGridAdapter.selectedPaths.addAll(origin);
        }
        // The adapter keeps its own copy of the flag, which drives its positions and view types.
        photoGridAdapter.showCamera = showCamera;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), column));
        recyclerView.setAdapter(photoGridAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads at once when the permission is held; otherwise it asks, and
        // onRequestPermissionsResult loads once the permission is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            requestPermissions(PhotoPermissions.PERMISSIONS_READ_STORAGE, PhotoPermissions.REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from a cancelled request, counts as refused; only the first
        // result is checked.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A refusal does nothing more: the grid stays empty, or the camera stays closed.
        if (requestCode == PhotoPermissions.REQUEST_READ_STORAGE && granted) {
            loadPhotos();
        } else if (requestCode == PhotoPermissions.REQUEST_CAMERA && granted) {
            openCamera();
        }
    }

    /** Reads the device's images off the main thread, newest first. */
    private void loadPhotos() {
        // Only the application context is passed to the background thread, so that thread holds no
        // reference to the activity.
        final Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            final List<Photo> photos = queryPhotos(context, showGif);
            // If the fragment was detached in the meantime, the loaded list is dropped.
            if (getActivity() != null) {
                // setPhotos changes the adapter's list and notifies the RecyclerView, so it is
                // posted to the UI thread.
                getActivity().runOnUiThread(() -> photoGridAdapter.setPhotos(photos));
            }
        }, "photo-picker-load").start();
    }

    static List<Photo> queryPhotos(Context context, boolean showGif) {
        List<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE};
        // Without GIFs, the query keeps rows whose mime type is not image/gif; with them, there is
        // no filter and args is null too.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 1 is DATA and column 0 is _ID, following the order of the projection.
                    String path = cursor.getString(1);
                    // Rows without a path, or whose file no longer exists, are skipped.
                    if (path != null && new File(path).exists()) {
                        photos.add(new Photo(cursor.getInt(0), path));
                    }
                }
            }
        } catch (RuntimeException e) {
            // No readable media store: the grid stays empty.
        } finally {
            // Closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    private void onCameraClick() {
        // When the permission is missing, it asks for the camera permission set;
        // onRequestPermissionsResult then opens the camera if the first result is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(PhotoPermissions.PERMISSIONS_CAMERA_STORAGE, PhotoPermissions.REQUEST_CAMERA);
        }
    }

    private void openCamera() {
        Context context = requireContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app can handle image capture, so nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; no photo is taken
        // then.
        if (dir == null) {
            return;
        }
        // The name is unique per millisecond, so a new shot does not overwrite an earlier one.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The file is shared through a content uri under the FileProvider authority rather than as
        // a plain file path.
        Uri uri = FileProvider.getUriForFile(context, getProviderAuthority(context), cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to that uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** Authority under which the app declares PhotoFileProvider. */
    public static String getProviderAuthority(Context context) {
        return context.getPackageName() + ".photopicker.provider";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file must exist before it is added, so a shot that was cancelled or not written adds
        // nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK
                && cameraFile != null && cameraFile.exists()) {
            // Added with id 0, since it was never read from the media store.
            photoGridAdapter.addTakenPhoto(new Photo(cameraFile.getAbsolutePath()));
        }
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    private void openPreview(int index) {
        // Preview only works inside PhotoPickerActivity; on any other host, tapping a photo with
        // preview on does nothing. The pager gets all photo paths and the photo's index among
        // them, which leaves out the camera cell.
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).showPagerFragment(
                    ImagePagerFragment.newInstance(photoGridAdapter.getPhotoPaths(), index));
        }
    }

    /**
     * The grid's adapter; it also keeps the selection (paths, in the order they were checked).
     */
    public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_CAMERA = 100;
        private static final int TYPE_PHOTO = 101;

        private final List<Photo> photos = new ArrayList<>();
        /**
         * Paths in the order they were checked; a path's position here plus one is the number
         * shown on its cell.
         */
        private final List<String> selectedPaths = new ArrayList<>();
        private OnItemCheckListener onItemCheckListener;
        private boolean showCamera;

        void setPhotos(List<Photo> list) {
            photos.clear();
            photos.addAll(list);
            notifyDataSetChanged();
        }

        void addTakenPhoto(Photo photo) {
            // Put at the front, in keeping with newest-first order. The listener is offered index
            // 0 and a count of the current size plus one, and a refusal leaves the photo shown but
            // unchecked.
            photos.add(0, photo);
            if (onItemCheckListener == null
                    || onItemCheckListener.onItemCheck(0, photo, selectedPaths.size() + 1)) {
                selectedPaths.add(photo.getPath());
            }
            // Full refresh, since every position after the new photo moves by one.
            notifyDataSetChanged();
        }

        public void setOnItemCheckListener(OnItemCheckListener listener) {
            this.onItemCheckListener = listener;
        }

        /** The selected paths; the picker may clear this list itself (single choice). */
        public List<String> getSelectedPhotoPaths() {
            // Returns the live list, not a copy, so changes to it show on the next rebind.
            return selectedPaths;
        }

        public ArrayList<Photo> getSelectedPhotos() {
            // Rebuilt from paths, so every id is 0.
            ArrayList<Photo> result = new ArrayList<>();
            for (String path : selectedPaths) {
                result.add(new Photo(path));
            }
            return result;
        }

        ArrayList<String> getPhotoPaths() {
            ArrayList<String> paths = new ArrayList<>();
            for (Photo photo : photos) {
                paths.add(photo.getPath());
            }
            return paths;
        }

        private int offset() {
            // Example: with the camera cell, 20 photos make 21 items and photo 0 sits at position
            // 1.
            return showCamera ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the camera cell, and only when it is shown.
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override
        public int getItemCount() {
            return photos.size() + offset();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            SquareItemLayout cell = new SquareItemLayout(context);
            // A 1 dp margin rounded down to pixels: density 2.75 gives 2 px.
            int margin = (int) density;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(params);
            if (viewType == TYPE_CAMERA) {
                TextView camera = new TextView(context);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.parseColor("#F0F0F0"));
                cell.addView(camera, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The camera cell has no fields to hold, so an anonymous subclass of the abstract
                // holder is enough.
                return new RecyclerView.ViewHolder(cell) {
                };
            }
            return new PhotoViewHolder(cell, density);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.itemView.setOnClickListener(v -> onCameraClick());
                return;
            }
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // Example: with the camera cell, grid position 4 is photo index 3.
            final int index = position - offset();
            final Photo photo = photos.get(index);
            // The requested size is the screen width over the column count, e.g. 1080 px over 3
            // gives 360 px per cell.
            ImageLoader.display(holder.itemView.getResources().getDisplayMetrics().widthPixels / column,
                    0.5f, photoHolder.image, photo.getPath());
            final boolean selected = selectedPaths.contains(photo.getPath());
            // The order number is 1-based: the third path checked shows 3, and an unchecked photo
            // gets 0.
            photoHolder.bindSelected(selected, selected ? selectedPaths.indexOf(photo.getPath()) + 1 : 0);
            // The lambdas capture index and photo at bind time; the full refresh after every
            // change rebinds them with current values.
            photoHolder.check.setOnClickListener(v -> toggle(index, photo));
            photoHolder.image.setOnClickListener(v -> {
                if (previewEnabled) {
                    openPreview(index);
                } else {
                    toggle(index, photo);
                }
            });
        }

        private void toggle(int index, Photo photo) {
            boolean selected = selectedPaths.contains(photo.getPath());
            // The count after the change: one less when unchecking and one more when checking, so
            // with 2 selected, checking a new photo passes 3.
            int count = selected ? selectedPaths.size() - 1 : selectedPaths.size() + 1;
            // A listener that refuses leaves the selection as it was and redraws nothing.
            if (onItemCheckListener != null && !onItemCheckListener.onItemCheck(index, photo, count)) {
                return;
            }
            if (selectedPaths.contains(photo.getPath())) {
                selectedPaths.remove(photo.getPath());
            } else {
                selectedPaths.add(photo.getPath());
            }
            // Full refresh because unchecking renumbers later picks: with a, b and c checked,
            // removing a makes b show 1 and c show 2.
            notifyDataSetChanged();
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView check;

        PhotoViewHolder(SquareItemLayout cell, float density) {
            super(cell);
            image = new ImageView(cell.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new TextView(cell.getContext());
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            // A 24 dp square badge pinned to the top-right corner with 4 dp margins, drawn above
            // the image because it is added second.
            int size = (int) (24 * density);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int margin = (int) (4 * density);
            params.setMargins(margin, margin, margin, margin);
            cell.addView(check, params);
        }

        /** Shows the selection order on a checked photo, an empty ring otherwise. */
        void bindSelected(boolean selected, int order) {
            check.setText(selected ? String.valueOf(order) : "");
            check.setBackgroundColor(selected ? Color.parseColor("#3DC4CC") : Color.parseColor("#66000000"));
            // Checked photos are slightly dimmed, so the badge stands out.
            image.setAlpha(selected ? 0.8f : 1f);
        }
    }
}
