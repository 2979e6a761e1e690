/*
 * Shows the paged information list with a row of category chips in a FlexboxLayout above it. The
 * presenter rebuilds the row by calling clearCates and then addCateItem once per category; each
 * chip stores its category id as its tag. In collapsed mode the container height is frozen at one
 * row and the selected chip may be moved to the front; a "more" button appears once chips would
 * overflow. Taps on chips or on that button are passed back to the presenter.
 */
package com.belvivia.shanyi.feature.information.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.information.item.InformationItemAdapter;

public class InformationListFragment extends CollectionDialogFragment<InformationListContract.Presenter>
        implements InformationListContract.InformationListView, View.OnClickListener {

    private FlexboxLayout cateContainer;
    private ImageView moreButton;
    private TextView selectedCate;
    private int moreWidth;

    public InformationListFragment() {
        // Reporting the visible range lets the presenter receive scroll updates such as
        // onListScrolled.
        setReportVisibleRange(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_info_list);
        getDefaultState().setIconRes(R.mipmap.app_img_404_empty);
        getDefaultState().setTitleRes(R.string.information_detail_empty_title);
        getDefaultState().setMessageRes(R.string.information_detail_empty_message);
        // Divider and information adapters are both needed because the model puts a divider before
        // the first page of rows.
        addCollectionType(DividerAdapter.class);
        addCollectionType(InformationItemAdapter.class);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        moreButton.setOnClickListener(this);
        // The button is measured early; addCateItem also measures it if its width is still
        // unknown.
        moreButton.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void setCateExpanded(boolean expanded) {
        if (!expanded){
            moreButton.setImageResource(R.mipmap.app_icon_pull_down_3);
        }else {
            moreButton.setImageResource(R.mipmap.app_icon_fold_2);
        }
    }

    @Override
    public void addCateItem(InformationCategory cate, boolean selected, boolean newLine) {

        // moreWidth is computed once, lazily: the button's measured width plus 8dp of margin.
        if (moreWidth == 0){
            moreButton.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            moreWidth = moreButton.getMeasuredWidth() + DimenUtils.dp2px(8.0F);
        }
        TextView infoCate = ViewUtils.inflate(R.layout.app_item_info_cate_items, cateContainer, false);
        infoCate.setText(cate.getCateTitle());
        // The tag is the category id boxed as an Integer; onClick casts it back to pass to the
        // presenter.
        infoCate.setTag(cate.getCateId());
        infoCate.setOnClickListener(this);
        infoCate.setSelected(selected);
        FlexboxLayout.LayoutParams params = ((FlexboxLayout.LayoutParams)infoCate.getLayoutParams());
        // Lower flex order values come first, so unselected chips get order 1 while the selected
        // chip keeps its own order and can be placed before them.
        if (selected){
            selectedCate = infoCate;
            infoCate.setTextColor(getContext().getResources().getColor(R.color.blue));
        }else {
            params.setOrder(1);
            infoCate.setTextColor(getContext().getResources().getColor(R.color.font_black));
        }
        infoCate.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);

        cateContainer.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        // Estimates the row width after adding this chip, with 12dp of spacing: for example a
        // 900px container, an 80px chip and 12dp of 36px give 1016px.
        int actualWidth = cateContainer.getMeasuredWidth() + infoCate.getMeasuredWidth() + DimenUtils.dp2px(12.0F);

        // The more button is shown once the estimate exceeds screen width minus moreWidth; with a
        // 1080px screen and moreWidth 100, 1016 > 980 shows it.
        if (actualWidth > (DimenUtils.getScreenWidth()- moreWidth)){
            moreButton.setVisibility(View.VISIBLE);
        }

        if (!newLine){
            // 选中的项放第一个直接看到
            if (actualWidth > (DimenUtils.getScreenWidth()- moreWidth) && selected){
                // In collapsed mode an overflowing selected chip gets order 0, which sorts it
                // first so it stays visible in the single frozen row.
                params.setOrder(0);
            }
            // The count is checked before addView, so 1 means the second chip is being added;
            // collapsed mode then fixes the height at the one-row measured height.
            if (cateContainer.getChildCount() == 1){
                cateContainer.getLayoutParams().height = cateContainer.getMeasuredHeight();
            }
        }else {
            // Expanded mode resets the height to wrap content, so chips can wrap onto more lines.
            if (cateContainer.getChildCount() == 1){
                cateContainer.getLayoutParams().height = FlexboxLayout.LayoutParams.WRAP_CONTENT;
            }
        }

        // The chip is added last, after its order and the container height are settled.
        cateContainer.addView(infoCate);
    }


    @Override
    public void clearCates() {
        cateContainer.removeAllViews();
    }

    @Override
    public void initView() {
        super.initView();
        cateContainer = findView(R.id.information_cate);
        moreButton = findView(R.id.show_more_cate);

    }

    @Override
    public void onClick(View view) {
        // The more button toggles expansion; any other TextView that has this listener is a
        // category chip.
        if (view == moreButton){
            getPresenter().toggleCateExpanded();
        }else if (view instanceof TextView){
            // The previous chip is restyled here, but selectedCate is not reassigned; the
            // presenter's rebuild after selectCate sets it again through addCateItem.
            if (selectedCate != null){
                selectedCate.setSelected(false);
                selectedCate.setTextColor(getContext().getResources().getColor(R.color.font_black));
            }
            view.setSelected(true);
            ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.blue));
            getPresenter().selectCate((Integer) view.getTag());
        }
    }
}
