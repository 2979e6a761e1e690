/*
 * Shows the vote screen as a collection dialog. It sets the layout, the title and the empty-state
 * icon, and registers an adapter for every item type GameVoteModel builds.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemAdapter;
import com.belvivia.shanyi.feature.game.vote.head.VoteDetailAdapter;
import com.belvivia.shanyi.feature.game.vote.item.picstyle.VotePicItemAdapter;
import com.belvivia.shanyi.feature.game.vote.item.textstyle.VoteTextItemAdapter;

public class GameVoteFragment extends CollectionDialogFragment<GameVoteContract.Presenter>
        implements GameVoteContract.GameVoteView {

    public GameVoteFragment() {
        super();
        getAppConfig().setLayoutId(R.layout.app_fragment_game_vote);
        getAppConfig().setTitleRes(R.string.work_vote);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        // One adapter per row type bindData can add: picture options, text options, dividers, the
        // detail header and the horizontal list.
        addCollectionType(VotePicItemAdapter.class);
        addCollectionType(VoteTextItemAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(VoteDetailAdapter.class);
        addCollectionType(HorizontalItemAdapter.class);
    }

}
