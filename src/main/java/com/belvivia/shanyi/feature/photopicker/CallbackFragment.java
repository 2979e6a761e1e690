/*
 * Turns a photo picker result into an Rx stream of file paths. onAttach pushes true into a
 * BehaviorSubject, so a caller that subscribes later still sees that the fragment is attached.
 * onActivityResult maps the returned Photo list to their paths and emits that list on a
 * PublishSubject, which reaches only subscribers already listening at that moment.
 */
package com.belvivia.shanyi.feature.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvivia.shanyi.feature.photopicker.entity.Photo;

import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.subjects.BehaviorSubject;

public class CallbackFragment extends Fragment {

    private PublishSubject<List<String>> selectedPhotos = PublishSubject.create();

    private BehaviorSubject<Boolean> attachedSubject = BehaviorSubject.create();

    public static CallbackFragment newInstance() {
        return new CallbackFragment();
    }

    /**
     * Reads the list stored under SELECTED_PHOTOS as a Serializable extra and casts it without a
     * check.
     */
    public List<Photo> readSelectedPhotos(@NonNull Intent intent) {
        //noinspection unchecked
        return (List<Photo>) intent.getSerializableExtra("SELECTED_PHOTOS");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 233 with RESULT_OK is handled; other results, and a null intent, emit
        // nothing.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<Photo> photos = readSelectedPhotos(data);
                List<String> list = new ArrayList<>();
                for (Photo photo : photos) {
                    list.add(photo.getPath());
                }
                selectedPhotos.onNext(list);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedSubject.onNext(true);
    }

    public PublishSubject<List<String>> getSelectedPhotos() {
        return selectedPhotos;
    }

    public BehaviorSubject<Boolean> getAttachedSubject() {
        return attachedSubject;
    }
}
