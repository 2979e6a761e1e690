/*
 * Collection screen with an app bar, titled with the good comment string. It registers one adapter
 * for dividers and one for comments, matching the two row kinds GoodCommentConverter produces.
 */
package com.belvivia.shanyi.feature.game.comment.good;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;

public class GoodCommentFragment extends CollectionDialogFragment<GoodCommentContract.Presenter> implements
        GoodCommentContract.View2 {

    public GoodCommentFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getAppConfig().setTitleRes(R.string.good_comment);
        addCollectionType(DividerAdapter.class);
        addCollectionType(CommentAdapter.class);
    }
}
