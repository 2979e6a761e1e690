/*
 * Shows the list of followed users with an empty state. The constructor sets the title and
 * empty-state text for the signed-in user's own list. In onCreate the user id argument is checked,
 * and another user's id switches the title and empty text to the other-user wording.
 */
package com.belvivia.shanyi.feature.user.attention;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.account.UserManager;
import com.belvivia.shanyi.feature.app.item.divider.DividerItem;
import com.belvivia.shanyi.feature.user.UserArguments;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;
import com.belvivia.arch.util.StringUtils2;

public class AttentionFragment extends CollectionFragment<AttentionContract.Presenter> implements
    AttentionContract.AttentionView {

    public AttentionFragment() {
        getConfig().setTitleRes(R.string.my_attention);
        getConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);

        getDefaultState().setTitleRes(R.string.my_attention_empty_title);
        getDefaultState().setMessageRes(R.string.my_attention_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        addItemType(AttentionItem.class);
        addItemType(DividerItem.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String userId = getArguments().getString(UserArguments.USER_ID);
            // An absent or empty id keeps the own-list wording.
            if(StringUtils2.isEmpty(userId))return;
            // The id must be numeric text, or parsing throws. Because of short-circuiting, the
            // self check runs only for positive ids. For example, "0" keeps the defaults, and "42"
            // for someone other than the signed-in user switches wording.
            if (Integer.parseInt(userId) > 0 && !UserManager.isSelf(userId)) {
                getConfig().setTitleRes(R.string.ta_attentions);
                getDefaultState().setTitleRes(R.string.empty_ta_attention);
                // Zero clears the empty-state message, so only the title shows.
                getDefaultState().setMessageRes(0);
            }
        }
    }
}
