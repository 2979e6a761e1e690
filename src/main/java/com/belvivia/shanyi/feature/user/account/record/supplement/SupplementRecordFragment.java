/*
 * Shows the supplement list. The constructor sets the layout, the empty-state title and icon, and
 * the item creator, and showTitleLayout reveals the title row that the annotation binds.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement;

import android.view.View;

import butterknife.BindView;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.record.supplement.item.SupplementItemCreator;

/**
* @Description:补签记录
*/
public class SupplementRecordFragment extends CollectionFragment<SupplementRecordContract.Presenter>
        implements SupplementRecordContract.View2 {

    /**
     * Filled in by the binding class, so it stays null until binding has run.
     */
    @BindView(R.id.supplement_item_title_layout)
    View titleLayout;

    public SupplementRecordFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_supplement_record);
        // Unlike the reward list, this list sets no empty-state message.
        getDefaultState().setTitleRes(R.string.sign_in_record_supplement_empty_title);
        getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
        addCollectionType(SupplementItemCreator.class);
    }

    @Override
    public void showTitleLayout() {
        ViewUtils.setVisible(titleLayout, true);
    }

}
