/*
 * Shows the game detail info list as a collection dialog fragment. Its instance initializer
 * chooses the layout, hides the toolbar and registers the adapter for each item kind the model can
 * emit. showGameDetail hands detail data that is already loaded to the presenter, so this fragment
 * never fetches anything itself.
 */
package com.belvivia.shanyi.feature.game.detail.fragment;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemAdapter;
import com.belvivia.shanyi.feature.app.item.image.ImageItemAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;
import com.belvivia.shanyi.feature.circle.topic.info.TopicInfoAdapter;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.game.detail.info.GameInfoAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;
import com.belvivia.shanyi.feature.information.item.InformationItemAdapter;
import com.belvivia.shanyi.feature.user.item.UserItemAdapter;

/**
 * 游戏信息的 fragment。
 */
public class GameDetailInfoFragment extends CollectionDialogFragment<GameDetailInfoContract.Presenter>
    implements GameDetailInfoContract.View2 {


    {
        setReportTop(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_detail_info);
        // Keep this list in step with the item kinds GameDetailInfoModel.bindData adds. That
        // covers empty, game info, column, divider, comment, text, view-more, horizontal, image,
        // user, circle, topic, information and mini-game items. Adding a new kind there means
        // registering its adapter here as well.
        addCollectionType(GameAdapter.class);
        addCollectionType(UserItemAdapter.class);
        addCollectionType(ImageItemAdapter.class);
        addCollectionType(EmptyItemProvider.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(CircleAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(CommentAdapter.class);
        addCollectionType(GameInfoAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
        addCollectionType(TopicInfoAdapter.class);
        addCollectionType(HorizontalItemAdapter.class);
        addCollectionType(InformationItemAdapter.class);
        addCollectionType(MiniGameItemAdapter.class);
        getAppConfig().setShowToolbar(false);
    }

    /**
     * Forwards to the presenter's loadGameDetail, which returns early on null and otherwise pushes
     * the data through a CollectionLoader. GameDetailInfoTab.bindDetail is the caller that
     * supplies the detail.
     */
    public void showGameDetail(GameDetailInfo detailInfo) {
        getPresenter().loadGameDetail(detailInfo);
    }
}
