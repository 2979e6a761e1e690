/*
 * Creates a ReplyViewHolder for each row that uses the reply layout.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class ReplyAdapter extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ReplyViewHolder(itemView);
    }

    /**
     * This is the same layout id that ReplyItem sets on itself, which ties those items to this
     * adapter.
     */
    @Override
    public long getViewType() {
        return R.layout.app_item_game_comment_reply;
    }

}
