/*
 * Dialog fragment that lists payment records with PayRecordAdapter. Its type, set by callers
 * through setType, picks the empty-state title, message and icon, and the presenter reads it on
 * each page load.
 */
package com.belvivia.shanyi.feature.user.record;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.record.item.PayRecordAdapter;

/**
 * 支付记录
 */
public class PayRecordFragment extends CollectionDialogFragment<PayRecordContract.Presenter> implements
        PayRecordContract.View2 {
    /**
     * Record type code from 1 to 4, matching PayRecordItem; it is zero until setType is called.
     */
    private int type;

    public PayRecordFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_collection);
        addCollectionType(PayRecordAdapter.class);
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Only codes 1 to 4 change the default state; any other value is stored but leaves the empty
     * state as it was. Type 4 reuses the consume title with its own star message.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            getDefaultState().setTitleRes(R.string.recharge_empty_title);
            getDefaultState().setMessageRes(R.string.recharge_empty_message);
            getDefaultState().setIconRes(R.mipmap.app_img_top_up_empty);
        } else if (type == 2) {
            getDefaultState().setTitleRes(R.string.consume_empty_title);
            getDefaultState().setMessageRes(R.string.consume_empty_message);
            getDefaultState().setIconRes(R.mipmap.app_img_consumption_empty);
        } else if (type == 3) {
            getDefaultState().setTitleRes(R.string.star_receive_empty_title);
            getDefaultState().setMessageRes(R.string.star_receive_empty_message);
            getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
        } else if (type == 4) {
            getDefaultState().setTitleRes(R.string.consume_empty_title);
            getDefaultState().setMessageRes(R.string.star_consume_empty_message);
            getDefaultState().setIconRes(R.mipmap.app_img_consumption_empty);
        }
    }
}
