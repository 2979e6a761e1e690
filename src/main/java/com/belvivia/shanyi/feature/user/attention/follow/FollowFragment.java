/*
 * Sets up the follow list screen and its add-user button. The constructor sets the own-follows
 * title, layout, empty state and row adapter. onCreate reads the user id argument. For another
 * user's positive id, it switches the title and empty message and passes 0 as the empty-state
 * action. initData shows the add-user button only when no id was given or the id is the signed-in
 * user's. A tap on that button goes to the presenter's addUser.
 */
package com.belvivia.shanyi.feature.user.attention.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.user.attention.item.AttentionAdapter;

public class FollowFragment extends CollectionFragment<FollowContract.Presenter> implements
        FollowContract.FollowView {

    /**
     * Set from the arguments in onCreate; initData reads it to decide whether the add-user button
     * shows.
     */
    private String userId;

    @BindView(R.id.follow_add_user)
    View addUserView;

    public FollowFragment() {
        getConfig().setTitleRes(R.string.my_attention);
        getConfig().setLayoutId(R.layout.app_fragment_follow);
        getDefaultState().setMessage("还没有关注的人~");
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(AttentionAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Example: with no id, or with the viewer's own id, the button is visible. With another
        // user's id such as "42", it is hidden.
        ViewUtils.setVisible(addUserView, TextUtils.isEmpty(userId) || AccountManager
                .isCurrentUserIdString(userId));
    }

    @OnClick(R.id.follow_add_user)
    void addUserClicked() {
        getPresenter().addUser();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(Constants.EXTRA_UID);
            if (StringUtils2.isEmpty(userId)) {
                return;
            }
            // parseInt throws NumberFormatException for a non-numeric id. An id of "0" or below,
            // or the viewer's own id, keeps the own-follows title and message.
            if (Integer.parseInt(userId) > 0 && !AccountManager
                    .isCurrentUserIdString(userId)) {
                getConfig().setTitleRes(R.string.ta_attentions);
                getDefaultState().setMessageRes(R.string.empty_ta_attention);
                getDefaultState().setActionRes(0);
            }
        }

    }
}
