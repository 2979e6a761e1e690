/*
 * Shows the comment list in a collection dialog fragment with an app bar layout. The constructor
 * sets the own-comment title and empty-state texts and registers MyCommentItemFactory for rows.
 * onCreate then switches to the other-user wording when the arguments name someone else.
 */
package com.belvivia.shanyi.feature.game.comment.my;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.comment.my.item.MyCommentItemFactory;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

/**
 * 我的评论。<br>
 */
public class MyCommentFragment extends CollectionDialogFragment<MyCommentContract.Presenter>
        implements MyCommentContract.View2 {

    public MyCommentFragment() {

        getAppConfig().setTitleRes(R.string.my_comment);
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getDefaultState().setTitleRes(R.string.my_comment_empty_title);
        getDefaultState().setMessageRes(R.string.my_comment_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_not_release_empty);
        addCollectionType(MyCommentItemFactory.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, or a user id of 0 or less, the own-comment defaults stay;
        // Bundle.getInt gives 0 when the key is absent. A positive id that is not the current user
        // swaps the title, the empty title and the icon, while the empty message keeps its
        // default.
        if(getArguments()!=null){
            int userId = getArguments().getInt(Constants.EXTRA_UID);
            if(userId>0){
                if(!AccountManager.isCurrentUserId(userId)){
                    getAppConfig().setTitleRes(R.string.ta_comments);
                    getDefaultState().setTitleRes(R.string.empty_ta_comment);
                    getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
                }
            }
        }
    }
}
