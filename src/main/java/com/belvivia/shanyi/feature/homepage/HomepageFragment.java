/*
 * Shows a homepage as a collection list that accepts homepage, column, divider, image, text, game,
 * topic, horizontal and load-more items, with an empty-state icon and title. A top bar holds back,
 * name and follow-status views. The presenter sets the name and status text and switches the bar
 * between the primary colour and transparent. Back calls closeDialog, and a tap on the status goes
 * to the presenter.
 */
package com.belvivia.shanyi.feature.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.app.collection.more.LoadMoreItem;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnItem;
import com.belvivia.shanyi.feature.app.item.divider.DividerItem;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItem;
import com.belvivia.shanyi.feature.app.item.image.ImageItem;
import com.belvivia.shanyi.feature.app.item.text.TextItem;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItem;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.homepage.item.HomepageItem;

public class HomepageFragment extends CollectionFragment<HomepageContract.Presenter> implements View.OnClickListener,
        HomepageContract.View2 {

    private ImageView backView;
    private TextView attentionStatusView;
    private TextView nameText;
    private View barLayout;


    public HomepageFragment() {
        getFragmentConfig().setLayoutId(R.layout.app_fragment_homepage);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setTitleRes(R.string.homepage_empty_title);
        registerItemType(HomepageItem.class);
        registerItemType(ColumnItem.class);
        registerItemType(DividerItem.class);
        registerItemType(ImageItem.class);
        registerItemType(TextItem.class);
        registerItemType(GameItem.class);
        registerItemType(TopicItem.class);
        registerItemType(HorizontalItem.class);
        registerItemType(LoadMoreItem.class);
    }

    @Override
    public void findViews() {
        super.findViews();
        // These views are looked up here so that setupViews can attach listeners to them.
        backView = findView(R.id.back);
        attentionStatusView = findView(R.id.attention_status);
        nameText = findView(R.id.name);
        barLayout = findView(R.id.bar_layout);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        backView.setOnClickListener(this);
        attentionStatusView.setOnClickListener(this);
        barLayout.setOnClickListener(this);
        setStatusBarColor(R.color.transition);
    }


    @Override
    public void setAttentionStatus(String status) {
        // Only the two known labels change the background: the not-yet-following label gets the
        // white outlined shape and the following label a transparent one. Any other text keeps the
        // current background but is still shown.
        if ("加关注".equals(status)) {
            attentionStatusView.setBackgroundResource(R.drawable.app_shape_rect_stroke_transpent_white);
        }
        if ("已关注".equals(status)) {
            attentionStatusView.setBackgroundResource(R.color.transparent);
        }
        ViewUtils.showText(attentionStatusView, status);
    }

    @Override
    public void showTitleBar(boolean show) {
        // When shown, the bar has the opaque primary colour and the name is visible; when hidden,
        // the bar is transparent and the name is hidden.
        if (show) {
            barLayout.setBackgroundColor(ResourceHelper.getColor(R.color.primary));
        } else {
            barLayout.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
        }
        ViewUtils.setVisible(nameText, show);
    }

    @Override
    public void setName(String name) {
        ViewUtils.setText(nameText, name);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case, such as the bar layout that also uses this listener, fall through
        // with no action.
        switch (view.getId()) {
            case R.id.back:
                closeDialog();
                break;
            case R.id.attention_status:
                getPresenter().onAttentionClick();
                break;
        }
    }
}
