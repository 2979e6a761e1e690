/*
 * Dialog-style list fragment that shows a game's comments using divider, view-more, comment,
 * column and empty-state item types. Its layout can be swapped before creation, and the layout id
 * is read back from the "type" argument when the fragment is recreated.
 */
package com.belvivia.shanyi.feature.game.detail.comment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;

public class GameCommentFragment extends CollectionDialogFragment<GameCommentContract.Presenter>
        implements
        GameCommentContract.View2 {

    /**
     * Sets the default layout, which GameCommentGroup replaces through setLayoutId. The registered
     * types match the item kinds GameCommentModel.bindData adds: column headers, dividers,
     * comments, view-more rows and the empty item.
     */
    public GameCommentFragment() {
        setReportTop(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_comment);
        getAppConfig().setTitleRes(R.string.all_comment);
        getAppConfig().setShowDivider(false);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
        addCollectionType(CommentAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(EmptyItemProvider.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On recreation the no-arg constructor has put back the default layout, so the layout
        // saved under "type" is restored before super.onCreate runs; 0 is used if that argument is
        // absent.
        if (savedInstanceState != null) {
            // 重建时需要恢复布局
            setLayoutId(getArgument("type", 0));
        }
        super.onCreate(savedInstanceState);
    }

    public void setLayoutId(int layoutId) {
        getAppConfig().setLayoutId(layoutId);
    }
}
