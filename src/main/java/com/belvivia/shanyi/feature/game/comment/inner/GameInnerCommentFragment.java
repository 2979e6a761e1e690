/*
 * List view for one comment tab, showing comment items. Its empty state uses a fixed icon plus a
 * message that the tab chooses by sort type.
 */
package com.belvivia.shanyi.feature.game.comment.inner;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;
import com.belvivia.shanyi.feature.game.play.comment.GameCommentGroupDialogFragment;

public class GameInnerCommentFragment extends CollectionDialogFragment<GameInnerCommentContract.Presenter>
        implements GameInnerCommentContract.View2 {

    public GameInnerCommentFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_inner_comment);
        getDefaultState().setIconRes(R.mipmap.app_img_not_release_empty);
        addCollectionType(CommentAdapter.class);
    }

    @Override
    public void updateCommentCount(int count) {
        // Only a GameCommentGroupDialogFragment host receives the count. With any other host the
        // count is dropped.
        if (getHostFragment() instanceof GameCommentGroupDialogFragment) {
            ((GameCommentGroupDialogFragment) getHostFragment()).onCommentSelected(count);
        }
    }

    /**
     * Sets the empty-state message. The tab calls this while creating the fragment, before the
     * fragment is shown.
     */
    public void setEmptyMessage(int messageId) {
        getDefaultState().setMessageRes(messageId);
    }
}
