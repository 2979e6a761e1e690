/*
 * Row view for a FilterItem: four RecyclerViews laid out as 6-column grids, one per chip list,
 * plus an arrow that toggles the tags grid. Each show call replaces the grid's adapter with a new
 * FilterAdapter, so a grid is redrawn from the list it is given. Only the tags grid uses the
 * selection limit and the collapse cap. ButterKnife fills the annotated fields through
 * FilterViewHolder_ViewBinding.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.R;

import java.util.List;

public class FilterViewHolder extends AbstractViewHolder<FilterItemContract.Presenter> implements FilterItemContract.FilterItemView {

    public FilterViewHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.category_recycle_view)
    RecyclerView categoryView;

    @BindView(R.id.tags_recycle_view)
    RecyclerView tagsView;
    @BindView(R.id.status_recycle_view)
    RecyclerView statusView;
    @BindView(R.id.sort_recycle_view)
    RecyclerView sortsView;
    @BindView(R.id.tags_arrow_view)
    ImageView arrowImage;

    @Override
    protected void onAttached() {
        super.onAttached();
        // Layout managers are set on attach, at 6 columns each, so 14 chips fill three rows (6, 6,
        // 2).
        categoryView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        tagsView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        statusView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        sortsView.setLayoutManager(new GridLayoutManager(getContext(), 6));
    }

    @Override
    public void showSorts(List<FilterTag> sorts) {
        // Sorts, categories and statuses all use unlimited selection and are never collapsed.
        sortsView.setAdapter(new FilterAdapter(sorts, true));
    }

    @Override
    public void showCategories(List<FilterTag> categories) {
        categoryView.setAdapter(new FilterAdapter(categories, true));
    }

    @Override
    public void showStatuses(List<FilterTag> statuses) {
        statusView.setAdapter(new FilterAdapter(statuses, true));
    }

    @Override
    public void showTags(List<FilterTag> tags,boolean expanded) {
        // The argument order differs from the other rows: passing the flag first picks the
        // limited, collapsible variant.
        tagsView.setAdapter(new FilterAdapter(expanded,tags));
    }

    @OnClick(R.id.tags_arrow_view)
    void arrowClicked() {
        // The arrow only forwards to the presenter, which updates the model, the arrow and the
        // tags.
        getPresenter().togglePanel();
    }

    @Override
    public void updateArrow(boolean trunUp) {
        // Up when expanded, down when collapsed.
        if (trunUp) {
            arrowImage.setImageResource(R.drawable.app_icon_tags_up);
        } else {
            arrowImage.setImageResource(R.drawable.app_icon_tags_down);
        }
    }
}
