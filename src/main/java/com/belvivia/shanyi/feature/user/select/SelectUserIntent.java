/*
 * Builds the launch intent for the user picker and starts it for a result through a headless
 * CallbackFragment. The builder's setters write options into a Bundle, and
 * SelectUserModel.loadPreferences reads them back with the same keys. Picked users come back under
 * EXTRA_NICKNAME. launchForResult adds the callback fragment, waits until its attach signal
 * reports true, then starts SelectUserActivity and emits the first result list only.
 */
package com.belvivia.shanyi.feature.user.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belvivia.arch.core.CallbackFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SelectUserIntent {
    /**
     * Used both for startActivityForResult and by the CallbackFragment, so the fragment can match
     * the result to this request.
     */
    public static final int REQUEST_CODE = 0x2b0;
    /**
     * The picker fragment stores its ArrayList of UserInfo result under this key.
     */
    public static final String EXTRA_NICKNAME = Shanyi.PACKAGE_NAME + ".extra.NICKNAME";

    public static Builder builder() {
        return new Builder();
    }


    public static class Builder {
        /**
         * One Intent and one Bundle belong to each builder; createIntent sets the class and copies
         * the extras onto that same Intent.
         */
        private Intent intent = new Intent();

        private Bundle extras = new Bundle();

        private Intent createIntent(@NonNull Context context) {
            intent.setClass(context, SelectUserActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        public Builder maxCount(int maxCount) {
            // The model reads this key with a default of 1 when it is absent.
            this.extras.putInt("MAX_COUNT", maxCount);
            return this;
        }

        public Builder showFollowState(boolean showFollowState) {
            this.extras.putBoolean(AppConstants.EXTRA_NEED_BUTTON, showFollowState);
            return this;
        }

        public Builder searchEnabled(boolean enabled) {
            // Stored under EXTRA_DEFAULT_DATA; the model defaults to true when it is absent.
            this.extras.putBoolean(Constants.EXTRA_DEFAULT_DATA, enabled);
            return this;
        }


        public Builder multiSelect() {
            this.extras.putBoolean(Constants.EXTRA_MUL_SELECT, true);
            return this;
        }

        public Builder officialAllowed(boolean enable) {
            this.extras.putBoolean(Constants.EXTRA_OFFICIAL, enable);
            return this;
        }

        public Builder selectedUsers(List<UserInfo> users) {
            // Only uids are passed. A null or empty list writes nothing, and the model then starts
            // with no preselected ids. Passed ids count toward maxCount.
            if (!StringUtils2.isEmptyList(users)) {
                ArrayList<Integer> selectedIds = new ArrayList<>();
                for (UserInfo userInfo : users) {
                    selectedIds.add(userInfo.getUidAsInt());
                }
                this.extras.putIntegerArrayList(Constants.EXTRA_UID, selectedIds);
            }
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.extras.putString(AppConstants.EXTRA_TITLE, subtitle);
            return this;
        }

        public Observable<List<UserInfo>> launchForResult(FragmentManager fm) {
            CallbackFragment<UserInfo> fragment =
                    new CallbackFragment<>(EXTRA_NICKNAME, REQUEST_CODE);
            // commitAllowingStateLoss lets the fragment be added even after the host has saved its
            // state.
            fm.beginTransaction().add(fragment, CallbackFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            // The filter waits for a true attach signal, because the fragment needs a context
            // before it can start the activity. take(1) ends the stream after the first result.
            return fragment.getAttachSignal().filter(new Predicate<Boolean>() {
                @Override
                public boolean test(Boolean attached) throws Exception {
                    return attached;
                }
            }).flatMap(attached -> {
                // The activity is started from the callback fragment, so the result comes back to
                // that fragment and out through its result subject.
                fragment.startActivityForResult(createIntent(fragment.getContext()), REQUEST_CODE);
                return fragment.getResultSubject();
            }).take(1);
        }
    }

}
