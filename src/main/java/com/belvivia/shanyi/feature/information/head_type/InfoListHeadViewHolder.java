/*
 * Shows the categories as chips in a FlexboxLayout with a toggle button beside them. When folded,
 * each chip is added only if it fits in the row width left beside the toggle; when expanded, every
 * chip is added. A chip tap updates the selected look locally and then reports the category id
 * from the chip's tag to the presenter.
 */
package com.belvivia.shanyi.feature.information.head_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.information.list.InformationCategory;

public class InfoListHeadViewHolder extends AbstractViewHolder<InfoListHeadItemContract.Presenter>
        implements InfoListHeadItemContract.View2, View.OnClickListener {

    private FlexboxLayout categoryLayout;
    private ImageView moreButton;
    /**
     * Caches the toggle button's width plus 8dp; 0 means it has not been measured yet.
     */
    private int moreWidth;
    /**
     * Points to the chip drawn as selected, so a later tap can reset its look.
     */
    private TextView selectedView;

    public InfoListHeadViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void onCreateView() {
        super.onCreateView();
        categoryLayout = findView(R.id.information_cate);
        moreButton = findView(R.id.show_more_cate);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        moreButton.setOnClickListener(this);
        moreButton.measure(0, 0);
    }

    @Override
    public void setExpandIcon(boolean isExpanded) {
        if (!isExpanded) {
            moreButton.setImageResource(R.mipmap.app_icon_pull_down_3);
        } else {
            moreButton.setImageResource(R.mipmap.app_icon_fold_2);
        }
    }

    @Override
    public void addCategory(InformationCategory category, boolean isSelected,boolean isExpanded) {
        if (moreWidth == 0) {
            moreButton.measure(0, 0);
            // This is measured on first use only. measure(0, 0) uses unspecified specs, so the
            // width is the button's natural size.
            moreWidth = moreButton.getMeasuredWidth() + DimenUtils.dp2px(8);
        }
        TextView view = (TextView) ViewUtils.inflate(R.layout.app_item_info_cate_items, categoryLayout, false);
        view.setText(category.getCateTitle());
        view.setTag(category.getCateId());
        view.setOnClickListener(this);
        view.setSelected(isSelected);
        if (isSelected) {
            selectedView = view;
            view.setTextColor(getContext().getResources().getColor(R.color.blue));
        }else {
            view.setTextColor(getContext().getResources().getColor(R.color.font_black));
        }
        // when folded, only add categories that still fit in one row next to the toggle button
        if(!isExpanded){
            view.measure(0, 0);
            categoryLayout.measure(0, 0);
            // Example: take a 1080px screen, moreWidth 96px and 12dp as 36px. A layout already
            // 700px wide plus a 300px chip gives 700+300+36 = 1036 > 984, so the chip is dropped.
            // A later, shorter chip is checked again on its own.
            if (categoryLayout.getMeasuredWidth() + view.getMeasuredWidth()+DimenUtils.dp2px(12 )> DimenUtils.getScreenWidth() - moreWidth) {
                return;
            }
        }
        categoryLayout.addView(view);
    }

    @Override
    public void clearCategories() {
        categoryLayout.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            getPresenter().toggleExpand();
        } else if (v instanceof TextView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
                selectedView.setTextColor(getContext().getResources().getColor(R.color.font_black));
            }
            v.setSelected(true);
            ((TextView) v).setTextColor(getContext().getResources().getColor(R.color.blue));
            // The tag holds the boxed cateId set in addCategory, so the cast to Integer matches
            // it.
            getPresenter().selectCategory((Integer) v.getTag());
        }
    }
}
