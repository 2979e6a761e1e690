/*
 * Shows the interaction message list for one channel type and builds its own presenter and model.
 * createPresenter reads the type from the arguments and hands it to the model before the presenter
 * receives the model. It also sets the empty-state title, and the message and icon that suit that
 * type.
 */
package com.belvivia.shanyi.feature.user.message.interaction;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.history.MessageHistoryAdapter;
import com.belvivia.shanyi.feature.app.item.interaction.InteractionAdapter;
import com.belvivia.shanyi.feature.game.GameConstants;

public class InteractionMessageFragment extends CollectionDialogFragment<InteractionMessageContract.Presenter> implements InteractionMessageContract.InteractionMessageView {

    public InteractionMessageFragment() {

        addCollectionType(DividerAdapter.class);
        addCollectionType(InteractionAdapter.class);
        addCollectionType(MessageHistoryAdapter.class);
    }

    @Override
    public InteractionMessageContract.Presenter createPresenter() {
        InteractionMessagePresenter currentPresenter = new InteractionMessagePresenter();
        InteractionMessageModel model = new InteractionMessageModel();
        int type = getArgument(GameConstants.MESSAGE_CHANNEL_EXTRA, 0);
        // This is set here so the presenter's loadPage and the model's bindData see the channel
        // type rather than 0, which is the default when the argument is missing.
        model.setType(type);
        currentPresenter.setModel(model);
        getDefaultState().setTitleRes(R.string.received_empty_title);
        // Types 1, 2, 6 and 7 each get their own message with the same icon. Any other type keeps
        // only the shared empty title.
        switch (type) {
            case 1:
                getDefaultState().setMessageRes(R.string.received_comment_empty_message);
                getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
                break;
            case 2:
                getDefaultState().setMessageRes(R.string.received_favor_empty_message);
                getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
                break;
            case 6:
                getDefaultState().setMessageRes(R.string.topic_comment_tip);
                getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
                break;
            case 7:
                getDefaultState().setMessageRes(R.string.topic_favor_tip);
                getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
                break;
            default:
                break;
        }
        return currentPresenter;
    }

}
