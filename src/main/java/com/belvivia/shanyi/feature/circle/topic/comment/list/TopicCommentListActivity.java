/*
 * Hosts TopicCommentGroupFragment as the screen's content. The constructor registers three intent
 * parameters whose keys match the ones the fragment reads from its arguments: "id" as int,
 * Constants.EXTRA_UID as String and AppConstants.EXTRA_POSITION as int.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.AppConstants;

public class TopicCommentListActivity extends PassiveActivity<Contracts.Presenter> {

    public TopicCommentListActivity() {
        registerIntentParam(new PageRoute("id", "id", int.class));
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, Constants.EXTRA_UID, String.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_POSITION, AppConstants.EXTRA_POSITION, int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before super runs, so the base transaction has it to add.
        setFragment(new TopicCommentGroupFragment());
        super.addFragmentToTransaction(transaction);
    }
}
