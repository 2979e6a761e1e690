/*
 * Shows the comment-detail list and the reply bar. The constructor sets the title, the layout and
 * the four adapter types for the items TopicCommentDetailModel emits. A click on the edit area
 * forwards to the presenter's reply(). The presenter calls hideKeyboard shortly after the reply
 * dialog closes.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentAdapter;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyAdapterItem;
import com.belvivia.shanyi.media.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 话题评论详情页面。
 */
public class TopicCommentDetailFragment extends CollectionDialogFragment<TopicCommentDetailContract.Presenter>
        implements TopicCommentDetailContract.View2 {

    @BindView(R.id.avatar)
    CircleImageView avatar;

    /**
     * The four types registered here cover the item kinds the model adds: column header, divider,
     * reply and comment.
     */
    public TopicCommentDetailFragment() {

        getAppConfig().setTitleRes(R.string.comment_detail);
        getAppConfig().setLayoutId(R.layout.app_fragment_topic_comment_detail);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(TopicReplyAdapterItem.class);
        addCollectionType(TopicCommentAdapter.class);
    }

    @OnClick(R.id.content_edit_show)
    void onEditClick() {
        getPresenter().reply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume, so the bar shows the signed-in user's avatar
        // after returning from a login screen. Logged-out users keep whatever the layout provides.
        if (AccountManager.getInstance().isLoggedIn()) {
            GlideImageLoader.loadAvatar(avatar, AccountManager.getInstance().getUserInfo().getAvatar());
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboardFrom(getView());
    }

}
