/*
 * Shows the filtered game list of a category. It creates the presenter and model from intent
 * arguments and shows a compact filter header. The header appears once the first row has nearly
 * scrolled away. Clicking its arrow scrolls back to the top, where the full filter rows are.
 */
package com.belvivia.shanyi.feature.game.category;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.tag.filter.FilterItemProvider;

public class CategoryFragment extends CollectionDialogFragment<CategoryContract.Presenter> implements
        CategoryContract.CategoryView {

    /**
     * Filter summary bar; its visibility is switched by the scroll listener.
     */
    @BindView(R.id.game_filter_head)
    View mHeadView;

    @BindView(R.id.game_filter_title)
    TextView mFilterTitleText;

    public CategoryFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_category);
        getDefaultState().setTitleRes(R.string.no_related_game);
        getDefaultState().setIconRes(R.mipmap.app_img_find_empty);
        addCollectionType(GameAdapter.class);
        addCollectionType(FilterItemProvider.class);
    }

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs a LinearLayoutManager, because the cast fails for any other manager.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = manager.findFirstVisibleItemPosition();
                View firstView = manager.findViewByPosition(first);
                if (firstView == null) {
                    return;
                }
                int height = firstView.getHeight();
                // Estimates the scrolled distance by assuming every row above is as tall as the
                // first visible one.
                int top = first * height - firstView.getTop();
                int dist = height - DimenUtils.dp2px(32.0F);
                // With first = 0, a height of 200px and 32dp = 64px, dist is 136. A top of -100
                // gives 100, so the header is hidden; a top of -150 gives 150, so it is shown. Any
                // first >= 1 gives at least 200, so the header is shown.
                if (top < dist) {
                    mHeadView.setVisibility(View.GONE);
                } else {
                    mHeadView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showFilterTitle(String title) {
        mFilterTitleText.setText(title);
    }

    @OnClick(R.id.game_filter_head)
    void headClicked() {
    }

    @OnClick(R.id.game_filter_arrow)
    void onExpandClicked() {
        scrollToPosition(0);
    }

    /**
     * Maps the arguments into the model: the style extra becomes minValue, the id extra maxValue,
     * the name extra the keyword, the sort extra the constructor value, and the newbie extra the
     * sort type.
     */
    @Override
    public CategoryContract.Presenter createPresenter() {
        CategoryPresenter presenter = new CategoryPresenter();
        int categoryId = getArgument(GameConstants.TAG_STYLE_EXTRA, 0);
        int tagId = getArgument(GameConstants.TAG_ID_EXTRA, 0);
        String keyword = getArgument(GameConstants.TAG_NAME_EXTRA, "");
        int sortValue = getArgument(GameConstants.TAG_SORT_EXTRA, 0);
        int sortType = getArgument(GameConstants.TAG_NEWBIE_EXTRA, 0);
        // Casts the host to CategoryActivity, so this title change needs that activity. It
        // replaces the toolbar title only when the newbie flag equals 1.
        if (sortType == 1) {
            ((CategoryActivity) getActivity()).setToolbarTitle(ResourceHelper.getStringOrEmpty(R.string.newbie));
        }
        GameCategoryCollection model = new GameCategoryCollection(sortValue);
        // maxValue存tagId
        model.setMaxValue(tagId);
        model.setMinValue(categoryId);
        model.setKeyword(keyword);
        model.setSortType(sortType);
        presenter.setModel(model);
        return presenter;
    }

    public TextView getFilterTitleView() {
        return mFilterTitleText;
    }

}
