/*
 * Shows a feedback fragment from FeedbackAPI in this activity's fragment container. When the
 * activity is destroyed, it clears the API's fragment and activity. In onCreate the fragment is
 * fetched and a transaction is opened, but the add-and-commit step is wrapped in a Callable and
 * handed to FeedbackAPI.setFeedbackFragment.
 */
package com.belvivia.shanyi.feature.settings.feedback;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;

import java.util.concurrent.Callable;

public class FeedbackActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment feedbackFragment = FeedbackAPI.getFeedbackFragment();

        FeedbackAPI.setFeedbackFragment(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The transaction and fragment captured in onCreate are used here, so nothing
                // appears until the SDK calls this callback.
                transaction.add(R.id.fragment_container, feedbackFragment).commit();
                return null;
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedbackAPI.cleanFeedbackFragment();
        FeedbackAPI.cleanActivity();
    }
}
