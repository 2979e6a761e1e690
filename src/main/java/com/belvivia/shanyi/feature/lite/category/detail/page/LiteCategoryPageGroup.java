/*
 * Describes one tab of a category detail screen and builds its page fragment. The category id,
 * order and a sex of 0 are passed as int arguments under the same keys that the page model reads
 * back.
 */
package com.belvivia.shanyi.feature.lite.category.detail.page;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class LiteCategoryPageGroup extends BaseGroup {

    private int categoryId;

    private int order;

    public LiteCategoryPageGroup(int categoryId, int order) {
        this.categoryId = categoryId;
        this.order = order;
        // Order 1 labels the tab as hot; any other value, for example 2, labels it as new.
        if (order == 1) {
            setNameResId(R.string.lite_hot);
        } else {
            setNameResId(R.string.lite_new);
        }
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<LiteCategoryPageContract.Presenter> fragment = new LiteCategoryPageFragment();
        fragment.putIntArg("id", categoryId);
        fragment.putIntArg("order", order);
        // Sex 0 keeps the presenter on the by-category request, because only a positive sex
        // switches requests.
        fragment.putIntArg("sex", 0);
        return fragment;
    }
}
