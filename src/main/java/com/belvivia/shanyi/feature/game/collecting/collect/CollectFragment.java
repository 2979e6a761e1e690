/*
 * Shows a user's collections as four tabs in a pager that cannot be swiped, with an edit button
 * and an EditToolPopup that offers select-all and delete. Clicks on the button and the popup go to
 * the presenter, which calls back setEditing, setDeleteEnabled and setSelectAllChecked to drive
 * the popup and the button label. The uid argument read in onCreate decides whether the page
 * belongs to the current user, with its own title and edit button, or to someone else, with
 * another title and empty states that need no login. initData must run before any setter that
 * touches chasePopup.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.collecting.collect.game.CollectGameTab;
import com.belvivia.shanyi.feature.game.collecting.collect.topic.CollectTopicTab;
import com.belvivia.shanyi.feature.lite.page.collect.LiteCollectPageTab;
import com.belvivia.shanyi.feature.main.chase.edit.EditToolPopup;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.analytics.Analytics;

public class CollectFragment extends GroupDialogFragment<CollectContract.Presenter>
        implements CollectContract.View2 {
    @BindView(R.id.collect_edit)
    TextView mEditBtn;

    @BindView(R.id.pager)
    EnableViewPager mViewPager;

    /**
     * Created in initData, and null until then.
     */
    private EditToolPopup chasePopup;
    /**
     * Holds the user id read from the uid argument and is handed to every tab; it stays 0 when the
     * fragment has no arguments.
     */
    private int collectType;

    public CollectFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_collect);
        getAppConfig().setTitleRes(R.string.my_collect);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        chasePopup.setCheckAllState(checked);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        chasePopup = new EditToolPopup(getActivity());
        chasePopup.setListener(new EditToolPopup.EditActionListener() {
            @Override
            public void onSelectAll() {
                getPresenter().onSelectAllClick();
                Analytics.trackEvent("action_chase_edit_selectall");
            }

            @Override
            public void onDelete() {
                getPresenter().onDeleteClick();
                Analytics.trackEvent("action_chase_edit_delete");
            }
        });
    }

    @Override
    public void setEditing(boolean editing) {
        if (editing) {
            // Lifts the popup by the navigation bar height so it sits above that bar at the bottom
            // of the screen.
            int offset = DimenUtils.getNavigationBarHeight(getContext());
            chasePopup.showAtLocation(mEditBtn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
        } else {
            if (chasePopup.isShowing()) {
                chasePopup.dismiss();
            }
        }
        // The label switches between its done and edit texts only while the button is enabled.
        if (mEditBtn.isEnabled()) {
            ViewUtils.setText(mEditBtn, editing ? "完成" : "编辑");
        }
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        // Also stores the flag as the model's all-selected state through the presenter, so
        // enabling delete marks everything selected and disabling it clears that.
        getPresenter().onSelectAllChanged(enabled);
        chasePopup.setDeleteState(enabled);
    }

    @Override
    public void setEditVisible(boolean canEdit) {
        // Only the owner's page can show the button; on other users' pages it stays hidden as set
        // in initItems.
        if (AccountManager.isCurrentUserId(collectType)) {
            ViewUtils.setVisible(mEditBtn, canEdit);
        }
    }

    @OnClick(R.id.collect_edit)
    public void editClick() {
        getPresenter().onEditClick();
        // Position 0 is logged as works and every other position as topic.
        Analytics.trackEvent(getCurrentItem() == 0 ? "action_collection_works_edit" : "action_collection_topic_edit");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments collectType stays 0 and the own-collection title set in the
        // constructor is kept.
        if (null != getArguments()) {
            collectType = getArguments().getInt(Constants.EXTRA_UID);
            if (AccountManager.isCurrentUserId(collectType)) {
                //自己
                getAppConfig().setTitleRes(R.string.my_collect);
            } else {
                //别人
                getAppConfig().setTitleRes(R.string.ta_collections);
                // For another user's collection, the empty states drop their icons, use the
                // other-user message and stop asking for a login.
                getDefaultState().setIconRes(0);
                getDefaultState().setMessageRes(R.string.empty_ta_collect);
                getEmptyState().setIconRes(0);
                getDefaultState().setNeedLogin(false);
                getEmptyState().setNeedLogin(false);
            }
        }
    }

    @Override
    protected void initItems() {
        ViewUtils.setVisible(mEditBtn, AccountManager.isCurrentUserId(collectType));

        // Swiping is off, so pages change only through the tabs.
        mViewPager.setScrollable(false);

        // The order fixes the positions: 0 is the non-mini game tab, which both editClick and the
        // presenter's page tracking log as works.
        addItem(new CollectGameTab(collectType, false));
        addItem(new LiteCollectPageTab(collectType, 2));
        addItem(new CollectGameTab(collectType,true));
        addItem(new CollectTopicTab(collectType));

    }
}
