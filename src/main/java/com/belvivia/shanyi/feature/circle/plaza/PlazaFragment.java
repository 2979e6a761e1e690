/*
 * Plaza list screen. The constructor registers the gallery, divider and topic adapters, one for
 * each item type that PlazaData's bindData produces.
 */
package com.belvivia.shanyi.feature.circle.plaza;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.circle.plaza.banner.GalleryAdapter;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;

public class PlazaFragment extends CollectionFragment<PlazaContract.Presenter> implements
        PlazaContract.PlazaView {

    public PlazaFragment() {
        addCollectionType(GalleryAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(TopicAdapter.class);
    }
}
