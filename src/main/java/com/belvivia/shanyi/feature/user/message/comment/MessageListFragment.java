/*
 * Sets up the empty-state look of a message list screen that can show dividers, history markers,
 * interaction items and topic items. The constructor sets a fixed literal message and an icon.
 * onCreate then replaces the message according to the channel type that MessageListGroup puts into
 * the arguments.
 */
package com.belvivia.shanyi.feature.user.message.comment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.history.MessageHistoryAdapter;
import com.belvivia.shanyi.feature.app.item.interaction.InteractionAdapter;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;
import com.belvivia.shanyi.feature.game.GameConstants;

public class MessageListFragment extends CollectionDialogFragment<MessageListContract.Presenter> implements MessageListContract.MessageListView {
    public MessageListFragment() {
        getDefaultState().setMessage("暂无消息");
        getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
        addCollectionType(DividerAdapter.class);
        addCollectionType(MessageHistoryAdapter.class);
        addCollectionType(InteractionAdapter.class);
        addCollectionType(TopicAdapter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type defaults to 0 when no argument is set. Any type outside 1, 2, 6, 7, 8 and 9,
        // such as 0, keeps the constructor's literal message.
        int type = getArgument(GameConstants.MESSAGE_CHANNEL_EXTRA, 0);
        if (type == 1 || type == 6) {
            getDefaultState().setMessageRes(R.string.received_comment_empty_message);
        } else if (type == 2 || type == 7) {
            getDefaultState().setMessageRes(R.string.received_favor_empty_message);
        } else if (type == 8 || type == 9) {
            getDefaultState().setMessageRes(R.string.received_at_empty_message);
        }
    }
}
