/*
 * Shows a topic list page through MyTopicFragment and picks its title by whether the requested uid
 * belongs to the signed-in user.
 */
package com.belvivia.shanyi.feature.circle.topic;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

/**
 * 话题列表页。
 */
public class TopicActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * Layout and title are set in the constructor, before onCreate runs. The route param "id" is
     * registered as an int under Constants.EXTRA_UID.
     */
    public TopicActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setTitleRes(R.string.my_topic_list);
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // setFragment runs first, so the fragment is in place before super handles the
        // transaction.
        setFragment(new MyTopicFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            int uid = getIntent().getExtras().getInt(Constants.EXTRA_UID);

            // A missing uid reads as 0 and keeps the default title. A positive uid that is not the
            // signed-in user's switches to the other-user title.
            if (uid > 0) {
                if (!AccountManager.isCurrentUserId(uid)) {
                    setTitle(R.string.ta_topics);
                }
            }
        }

    }
}
