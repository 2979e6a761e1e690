/*
 * Shows a game's polls as a collection dialog. The constructor sets the title, layout, empty-state
 * message and icon, then registers the view types for dividers, a bottom view and vote rows.
 */
package com.belvivia.shanyi.feature.game.vote.list;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.bottom.BottomViewAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.vote.list.item.VoteListItemType;

public class GameVoteListFragment extends CollectionDialogFragment<GameVoteListContract.Presenter> implements GameVoteListContract.View2 {
    public GameVoteListFragment() {
        getAppConfig().setTitleRes(R.string.game_vote);
        getAppConfig().setLayoutId(R.layout.app_fragment_my_appointment);
        getDefaultState().setMessageRes(R.string.empty_vote_tip);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(DividerAdapter.class);
        addCollectionType(BottomViewAdapter.class);
        // VoteListItemType registers the app_item_vote_list layout that every VoteListItemModel
        // sets as its layout.
        addCollectionType(VoteListItemType.class);
    }
}
