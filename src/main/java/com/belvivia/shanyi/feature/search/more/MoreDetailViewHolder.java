/*
 * View for the "see more" row. It shows the title the presenter gives it and forwards taps on that
 * text to the presenter's onMoreClick.
 */
package com.belvivia.shanyi.feature.search.more;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class MoreDetailViewHolder extends AbstractViewHolder<MoreDetailItemContract.Presenter>

        implements MoreDetailItemContract.View2 {

    @BindView(R.id.app_item_more_detail_text)
    TextView more;

    public MoreDetailViewHolder(View view) {
        super(view);
    }


    @Override
    public void showTitle(String title) {
        more.setText(title);
    }

    @Override
    protected void onAttached() {
        // The listener is set on the title text only, so taps elsewhere in the row do not switch
        // tabs.
        ViewUtils.setClickListener(more,view->{
            getPresenter().onMoreClick();
        });
    }
}
