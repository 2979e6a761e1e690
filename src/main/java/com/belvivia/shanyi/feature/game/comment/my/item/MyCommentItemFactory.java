/*
 * Builds a MyCommentViewHolder for each row. The view type it reports is the row layout id, the
 * same one MyCommentItem sets, so items and holders are matched through that resource.
 */
package com.belvivia.shanyi.feature.game.comment.my.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 我的评论 view holder 构造工厂。<br>
 *
 */

public class MyCommentItemFactory extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new MyCommentViewHolder(view);
    }

    @Override
    public long getViewType() {
        return R.layout.app_item_game_comment_my;
    }

}
