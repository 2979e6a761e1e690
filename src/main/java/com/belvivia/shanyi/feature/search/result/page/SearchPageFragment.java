/*
 * Shows one tab of search results as a collection list whose items come from SearchPageModel
 * through the presenter.
 */
package com.belvivia.shanyi.feature.search.result.page;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.information.item.InformationItemAdapter;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorAdapter;
import com.belvivia.shanyi.feature.search.more.MoreDetailAdapter;
import com.belvivia.shanyi.feature.search.result.topic.SearchTopicItemType;
import com.belvivia.shanyi.feature.user.attention.item.AttentionAdapter;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;

/**
 * 各搜索分页结果页面。
 *
 */
public class SearchPageFragment extends CollectionFragment<SearchPageContract.Presenter> implements SearchPageContract.SearchPageView {

    /**
     * Sets the page's default empty icon and message, then registers the item types the list can
     * render. The set covers every item kind that SearchPageModel.bindData adds: game, divider,
     * column header, empty, user, topic, circle, news and lite-game items. A new item kind added
     * there should be registered here as well.
     */
    public SearchPageFragment() {
        getDefaultState().setIconRes(R.mipmap.app_img_find_empty);
        getDefaultState().setMessageRes(R.string.we_not_found_game);

        addCollectionType(GameAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(MoreDetailAdapter.class);
        addCollectionType(AttentionAdapter.class);
        addCollectionType(EmptyItemProvider.class);
        addCollectionType(SearchTopicItemType.class);
        addCollectionType(CircleAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(InformationItemAdapter.class);
        addCollectionType(LiteReadHorAdapter.class);
    }


}
