/*
 * Comment list adapter that registers four row layouts as view types and builds a
 * CommentViewHolder for each row, switching the holder into detail mode only for the comment
 * detail layout.
 */
package com.belvivia.shanyi.feature.game.comment.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class CommentAdapter extends ViewTypeAdapter {

    public CommentAdapter() {
        registerViewType(R.layout.app_item_other_comment);
        registerViewType(R.layout.app_item_game_comment);
        registerViewType(R.layout.app_item_comment_simple);
        registerViewType(R.layout.app_item_game_comment_detail);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new CommentViewHolder(viewType == R.layout.app_item_game_comment_detail, view);
    }

}
