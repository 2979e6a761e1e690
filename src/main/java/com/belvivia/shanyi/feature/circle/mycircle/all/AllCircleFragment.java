/*
 * Lists all circles as a collection page of CircleItem rows, with a horizontal tag strip above
 * them. A tag tap goes to the presenter's selectTag, and the presenter calls showTags to reveal
 * the strip and fill it.
 */
package com.belvivia.shanyi.feature.circle.mycircle.all;

import android.os.Bundle;
import android.view.View;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;

import java.util.List;

public class AllCircleFragment extends CollectionFragment<AllCircleContract.Presenter> implements
        AllCircleContract.View {

    private CircleLabelView circleLabelView;

    public AllCircleFragment() {
        getPageConfig().setLayoutId(R.layout.app_fragment_all_circle);
        getPageConfig().setTitle(R.string.circle_list);
        getEmptyConfig().setMessage(R.string.empty_all_circle);
        // Registers the row type the collection renders for each circle entry.
        addItemClass(CircleItem.class);
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {
        // super runs first so the base collection setup is done before the tag strip is wired.
        super.setUpViews(savedInstanceState);
        circleLabelView = findView(R.id.tags_view);
        circleLabelView.setOnTagsListener(new CircleLabelView.OnTagsListener() {
            @Override
            public void onTagSelected(CircleTag tag) {
                getPresenter().selectTag(tag);
            }
        });
    }

    @Override
    public void showTags(List<CircleTag> list) {
        // Visibility is forced on each time, so the strip shows once the presenter has tags to
        // give it.
        circleLabelView.setVisibility(View.VISIBLE);
        circleLabelView.setTags(list);
    }
}
