package com.belvivia.shanyi.feature.user.message.page;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.shanyi.feature.user.message.comment.MessageListGroup;

/**
 * A tab of "my messages" split into the works list and the circle list of one kind of message:
 * comments (types 1 and 6), @me (topics 8, comments 9) or likes (1 → 2 and 7). MyMessageFragment
 * picks the sub-tab with selectPage.
 */
public class MessagePageFragment extends GroupDialogFragment<MessagePageContract.Presenter>
        implements MessagePageContract.MessagePageView {

    public static final String EXTRA_PAGE_TYPE = "message_page_type";

    public static final int PAGE_COMMENT = 0;
    public static final int PAGE_AT = 1;
    public static final int PAGE_FAVOR = 2;

    public MessagePageFragment() {
        // Nested in MyMessageFragment's pager: its own list pages go in its own pager.
        setUseChildFragmentManager(true);
    }

    @Override
    protected void initItems() {
        switch (getArgument(EXTRA_PAGE_TYPE, PAGE_COMMENT)) {
            case PAGE_AT:
                addItem(new MessageListGroup(8));
                addItem(new MessageListGroup(9));
                break;
            case PAGE_FAVOR:
                addItem(new MessageListGroup(2));
                addItem(new MessageListGroup(7));
                break;
            default:
                addItem(new MessageListGroup(1));
                addItem(new MessageListGroup(6));
                break;
        }
    }
}
