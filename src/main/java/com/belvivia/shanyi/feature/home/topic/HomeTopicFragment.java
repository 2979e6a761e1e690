/*
 * Collection screen for the topic list. Its constructor sets the layout, the empty-state message
 * and the TopicAdapter item type before any view exists, and the matching presenter fills it.
 */
package com.belvivia.shanyi.feature.home.topic;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;

public class HomeTopicFragment extends CollectionFragment<HomeTopicContract.Presenter>
        implements HomeTopicContract.View {

    public HomeTopicFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_home_topic);
        getDefaultState().setMessageRes(R.string.empty_topic);
        addCollectionType(TopicAdapter.class);
    }
}
