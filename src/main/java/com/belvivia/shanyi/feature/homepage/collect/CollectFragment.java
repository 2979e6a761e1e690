/*
 * Configures a collection screen of collected games. It sets the app-bar layout and title and the
 * empty-state title, message and icon. It also registers the game and divider item types. All
 * setup happens in the constructor.
 */
package com.belvivia.shanyi.feature.homepage.collect;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItem;
import com.belvivia.shanyi.feature.game.item.GameItem;

public class CollectFragment extends CollectionFragment<CollectContract.Presenter> implements
        CollectContract.View2 {

    public CollectFragment() {
        getConfig().setTitleRes(R.string.collected_already);
        getConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getDefaultState().setTitleRes(R.string.game_collecting_empty_title);
        getDefaultState().setMessageRes(R.string.game_collecting_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_content_empty_s);
        // Only these two item classes are registered here for the list to render.
        registerItem(GameItem.class);
        registerItem(DividerItem.class);
    }
}
