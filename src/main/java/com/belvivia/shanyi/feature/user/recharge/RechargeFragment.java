package com.belvivia.shanyi.feature.user.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnCollectionType;
import com.belvivia.shanyi.feature.app.item.divider.DividerCollectionType;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreCollectionType;
import com.belvivia.shanyi.feature.user.recharge.ad.AdCollectionType;
import com.belvivia.shanyi.feature.user.recharge.item.ItemCollectionType;
import com.belvivia.shanyi.feature.user.recharge.tip.TipCollectionType;

public class RechargeFragment extends CollectionDialogFragment<RechargeContract.Presenter> implements RechargeContract.RechargeView {

    private TextView sureButton;

    /**
     * Every item class that RechargeModel.bindData adds needs its collection type registered here.
     */
    public RechargeFragment() {
        getAppConfig().setTitle(R.string.recharge);
        getAppConfig().setLayoutId(R.layout.app_fragment_recharge);
        addCollectionType(AdCollectionType.class);
        addCollectionType(ItemCollectionType.class);
        addCollectionType(ColumnCollectionType.class);
        addCollectionType(TipCollectionType.class);
        addCollectionType(DividerCollectionType.class);
        addCollectionType(ViewMoreCollectionType.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This relies on initView having run first; otherwise sureButton is still null here.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks before payment, such as child mode and a zero amount, are left to the
                // presenter.
                getPresenter().recharge();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        sureButton = (TextView) findView(R.id.select_sure);
    }
}
