/*
 * Search result page that shows one tab per search type for the given keyword. onCreate reads the
 * type, keyword and source index from the arguments. initData shows the keyword in the input text.
 * initItems builds the tabs and selects the requested one. selectTab is also what
 * SearchResultPresenter calls when a "see more" row posts a SearchTypeEvent.
 */
package com.belvivia.shanyi.feature.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.search.SearchType;
import com.belvivia.shanyi.feature.search.result.page.SearchPageTab;

public class SearchResultFragment extends GroupFragment<SearchResultContract.Presenter>
		implements SearchResultContract.View2 {

	@BindView(R.id.search_result_input)
	TextView mInputText;

	private SearchType searchType;

	private String keyword;

	private int tabIndex;

	public SearchResultFragment() {
		getConfig().setLayoutId(R.layout.app_fragment_search_result);
	}

	@OnClick(R.id.search_result_toolbar_view)
	void cancelClicked() {
		finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			searchType = SearchType.get(getArguments().getInt("type"));
			keyword = getArguments().getString("name");
			// Defaults to 0 when no source index was passed. It is handed unchanged to every tab.
			tabIndex = getArguments().getInt(AppConstants.EXTRA_SOURCE, 0);
		}
	}

	@Override
	public void initData(Bundle arguments) {
		super.initData(arguments);
		// An empty or missing keyword leaves the input's layout text in place.
		if (!TextUtils.isEmpty(keyword)) {
			mInputText.setText(keyword);
		}
	}

	@Override
	protected void initItems() {
		setSwipeEnabled(false);
		SearchType[] types = SearchType.values();
		for (SearchType temp : types) {
			// LITE gets no tab of its own. selectTab sends it to the MINI page instead.
			if(temp != SearchType.LITE) {
				addItem(new SearchPageTab(temp, keyword, tabIndex));
			}
		}
		selectTab(searchType);
		addPageChangeListener(new ViewPager2.OnPageChangeCallback() {

			@Override
			public void onPageSelected(int position) {
				Analytics.trackEventWithValue("search_results_tab", "param", SearchType.get(position).getName());
			}
		});

	}

	@Override
	public void selectTab(SearchType type) {
		// The page index is the type's ordinal, with LITE mapped to MINI first.
		selectPage((type == SearchType.LITE ? SearchType.MINI : type).ordinal());
	}
}
