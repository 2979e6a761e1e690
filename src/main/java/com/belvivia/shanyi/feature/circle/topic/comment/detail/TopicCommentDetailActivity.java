/*
 * Hosts the comment-detail screen. The constructor declares which intent extras the page accepts
 * and their types, and TopicCommentDetailModel later reads them through getParams.
 * addFragmentToTransaction installs a new TopicCommentDetailFragment as the page content.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.GameConstants;

/**
 * 话题评论详情页面。
 */
public class TopicCommentDetailActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * Registers eight route parameters. The comment-id extra is exposed under the name "id", and
     * the position extra, which the model reads as the target reply id, is typed as String rather
     * than int.
     */
    public TopicCommentDetailActivity() {
        registerIntentParam(
                new PageRoute(GameConstants.COMMENT_ID_EXTRA, "id", String.class));
        registerIntentParam(
                new PageRoute("floor", "floor", Integer.class));
        registerIntentParam(
                new PageRoute(AppConstants.EXTRA_POSITION, AppConstants.EXTRA_POSITION, String.class));
        registerIntentParam(new PageRoute("topic_id", "topic_id", String.class));
        registerIntentParam(new PageRoute("go_reply_item", "go_reply_item", boolean.class));
        registerIntentParam(new PageRoute("floor_first_uid", "floor_first_uid", String.class));
        registerIntentParam(new PageRoute("is_appeal_status", "is_appeal_status", boolean.class));
        registerIntentParam(new PageRoute("entry", "entry", boolean.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // A new fragment is created on each call and handed over before super runs.
        setFragment(new TopicCommentDetailFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's background drawable after super.onCreate, so only the content views
        // draw behind the list.
        this.getWindow().setBackgroundDrawable(null);
    }
}
