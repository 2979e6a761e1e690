package com.belvivia.shanyi.feature.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvivia.shanyi.feature.photopicker.entity.Photo;

import h.a.n0.f_2;
import h.a.z0.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the photo picker result and republishes the chosen photos as a list of path strings.
 */
public class CallbackFragment extends Fragment {

    private e_2<List<String>> selectedPhotos = e_2.F7();

    private h.a.z0.b<Boolean> attachedSubject = h.a.z0.b.F7();

    public static CallbackFragment newInstance() {
        return new CallbackFragment();
    }

    /**
     * Reads the same "SELECTED_PHOTOS" key that PhotoPickerActivity writes.
     */
    public List<Photo> readSelectedPhotos(@f_2 Intent intent) {
        //noinspection unchecked
        return (List<Photo>) intent.getSerializableExtra("SELECTED_PHOTOS");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 233 with RESULT_OK is handled. A cancel or null data emits nothing.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<Photo> photos = readSelectedPhotos(data);
                List<String> list = new ArrayList<>();
                // Paths keep the order in which the photos were returned.
                for (Photo photo : photos) {
                    list.add(photo.getPath());
                }
                selectedPhotos.f(list);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Emits true on every attach, including re-attachment.
        attachedSubject.f(true);
    }

    public e_2<List<String>> getSelectedPhotos() {
        return selectedPhotos;
    }

    public h.a.z0.b<Boolean> getAttachedSubject() {
        return attachedSubject;
    }
}
