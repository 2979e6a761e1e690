/*
 * Dialog fragment that lists updatable works and has a one-tap update button. The constructor sets
 * the title, the layout, the empty-state message and two row adapters, one for dividers and one
 * for update records; initData wires the button to the presenter's updateAll. The presenter
 * replies through the three dialog methods. These are a storage warning, or a Wi-Fi or mobile
 * confirmation whose download button calls confirmUpdateAll and whose cancel only records an
 * analytics event.
 */
package com.belvivia.shanyi.feature.download.updates;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.download.updates.item.UpdateRecordAdapter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;

public class UpdatesListFragment extends CollectionDialogFragment<UpdatesListContract.Presenter>
        implements UpdatesListContract.View2, View.OnClickListener {
    private TextView updateAllView;

    public UpdatesListFragment() {
        getAppConfig().setTitleRes(R.string.updates_list);
        getAppConfig().setLayoutId(R.layout.app_fragment_update_list);
        getDefaultState().setMessageRes(R.string.empty_works_can_update);
        addCollectionType(DividerAdapter.class);
        addCollectionType(UpdateRecordAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        updateAllView = findView(R.id.update_all);
        ViewUtils.setOnClickListener(updateAllView, this);
    }

    @Override
    public void showWifiUpdateConfirm(long updateTotalSize) {
        String formatTotalSize = GameResourceFiles.formatStorageSize(getContext(), updateTotalSize);
        String showText = formatTotalSize;
        // For a total of zero or below, the fixed text 0.1M replaces the formatted size. For
        // example, 0 shows 0.1M, while any positive total shows what formatStorageSize returns.
        if (updateTotalSize <= 0) {
            showText = "0.1M";
        }

        String messageStr = getContext().getResources().getString(R.string
                .download_works_wifi_confirm_message);

        String formatAvailableSize = GameResourceFiles.formatUsableSpace(getContext());
        // The template is filled with the update size first and the usable space second, so its
        // placeholders must follow that order.
        String message = String.format(messageStr, showText, formatAvailableSize);

        // Cancel only logs an event; the plans the presenter prepared stay in the model until the
        // next round or until the view is released.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(message)
                .setPositiveButton(R.string.download, (dialog, which) -> getPresenter()
                        .confirmUpdateAll())
                .setNegativeButton(R.string.cancel, (dialog, which) -> Analytics.trackEvent
                        ("download_xzrw_update_m_allupdate_cancel")).show();
    }

    @Override
    public void showStorageInsufficient() {
        // This notice has only a positive button, which just logs an event, so no download starts
        // from it.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(R
                .string.phone_storage_unenough_message)
                .setTitle(R.string.phone_storage_unenough)
                .setPositiveButton(R.string.positive, (dialog, which) -> Analytics.trackEvent
                        ("download_xzrw_update_m_allupdate_yes")).show();
    }

    @Override
    public void showMobileUpdateConfirm(long updateTotalSize) {
        // Built the same way as the Wi-Fi confirmation; only the message template differs, and
        // cancel logs the same event name.
        String formatTotalSize = GameResourceFiles.formatStorageSize(getContext(), updateTotalSize);
        String showText = formatTotalSize;
        if (updateTotalSize <= 0) {
            showText = "0.1M";
        }

        String messageStr = getContext().getResources().getString(R.string
                .download_works_mobile_confirm_message);

        String formatAvailableSize = GameResourceFiles.formatUsableSpace(getContext());
        String message = String.format(messageStr, showText, formatAvailableSize);

        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(message)
                .setPositiveButton(R.string.download, (dialog, which) -> getPresenter()
                        .confirmUpdateAll())
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> Analytics.trackEvent
                                ("download_xzrw_update_m_allupdate_cancel")).show();
    }

    @Override
    public void onClick(View v) {
        // No id check is needed, because this listener is set only on the update-all view.
        getPresenter().updateAll();

    }

    @Override
    public void setUpdateAllVisible(boolean visible) {
        // The presenter hides the button while the list refreshes and shows it again once content
        // renders.
        ViewUtils.setVisible(updateAllView, visible);
    }

}
