/*
 * Shows the recharge list with a confirm button that asks the presenter to start the recharge. The
 * constructor sets the title and layout and registers the adapter types the list may show.
 * initView finds the button, and initData attaches its click listener.
 */
package com.belvivia.shanyi.feature.user.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.user.recharge.ad.RechargeAdAdapter;
import com.belvivia.shanyi.feature.user.recharge.item.CardAdapter;
import com.belvivia.shanyi.feature.user.recharge.tip.TipCardAdapter;

public class RechargeFragment extends CollectionDialogFragment<RechargeContract.Presenter> implements RechargeContract.RechargeView {

    private TextView sureButton;

    public RechargeFragment() {
        getAppConfig().setTitleRes(R.string.recharge);
        getAppConfig().setLayoutId(R.layout.app_fragment_recharge);
        // The ad, card, column header and tip items built in RechargeModel.bindData each have
        // their adapter registered here, along with divider and view-more adapters.
        addCollectionType(RechargeAdAdapter.class);
        addCollectionType(CardAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(TipCardAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // sureButton is assigned only in initView, so this needs initView to have run first.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().recharge();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        sureButton = findView(R.id.select_sure);
    }
}
