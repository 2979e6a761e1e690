/*
 * Shows the sort label and arrow icon bound through ButterKnife, and forwards a tap on either of
 * them to the presenter's onSortToggle.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class TopicSortItemViewHolder extends AbstractViewHolder<TopicSortItemContract.Presenter>
        implements TopicSortItemContract.SortView {

    @BindView(R.id.sort_name)
    TextView sortName;
    @BindView(R.id.sort_icon)
    ImageView sortIcon;

    public TopicSortItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showSort(int sortType, int count) {
        // Type 1 shows 正序 with the icon turned 180 degrees, and any other type shows 倒序 unrotated.
        // Both controls show only when count is at least 10, so a count of 9 hides them and 10
        // shows them.
        ViewUtils.setText(sortName, sortType == 1 ? "正序" : "倒序");
        sortIcon.setRotation(sortType == 1 ? 180 : 0);
        ViewUtils.setVisible(sortName, count >= 10);
        ViewUtils.setVisible(sortIcon, count >= 10);
    }

    @OnClick({R.id.sort_name, R.id.sort_icon})
    void onSortClick() {
        getPresenter().onSortToggle();
    }
}
