/*
 * Turns a CircleHomeResult into feed rows: each topic becomes a topic item followed by a
 * window-coloured divider, so n topics add 2n items.
 */
package com.belvivia.shanyi.feature.circle.circle;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.CircleHomeResult;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

import java.util.List;

public class CircleCircleModel extends CollectionModel<CircleHomeResult> {

    private boolean showBottomLine;

    public boolean getShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    @Override
    protected void bindData(CircleHomeResult pageResult, List<CollectionItem> items) {
        // The footer is always shown with a fixed end-of-list text. The more flag copied from the
        // result decides whether another page can load.
        setFooterVisible(true);
        for (Topic topic : pageResult.getTopics()) {
            items.add(new TopicItemData(topic));
            items.add(new DividerItemModel(R.color.window));
        }
        getMoreState().setText("我是有底线的~");
        setMore(pageResult.getMore());
    }
}
