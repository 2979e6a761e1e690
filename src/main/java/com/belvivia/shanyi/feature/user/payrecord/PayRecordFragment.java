/*
 * Tabbed pay-record dialog fragment whose title and pair of tabs depend on recordType: 1 or 2
 * selects the Shanbi title with recharge and consume tabs, and any other value selects the star
 * title with receive and consume tabs.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.shanyi.R;

public class PayRecordFragment extends GroupDialogFragment<PayRecordContract.Presenter> implements PayRecordContract.PayRecordView {

    /**
     * Must be set through setRecordType before the view is created, since onCreateView and
     * initItems both read it to choose the same family.
     */
    private int recordType;


    public PayRecordFragment() {
        // The layout is fixed at construction; only the title waits for recordType.
        getAppConfig().setLayoutId(R.layout.app_fragment_pay_record);
    }

    public void setRecordType(int type) {
        recordType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (recordType == 1 || recordType == 2) {
            getAppConfig().setTitleRes(R.string.record_shanbi_title);
        } else {
            getAppConfig().setTitleRes(R.string.record_star_title);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initItems() {
        if (recordType == 1 || recordType == 2) {
            addItem(new ShanbiRechargeTab());
            addItem(new ShanbiConsumeTab());
        } else {
            addItem(new StarReceiveTab());
            addItem(new StarConsumeTab());
        }
    }

}
