/*
 * Binds one update-record row, turning presenter calls into widget changes, dialogs and toasts.
 * onCreateView looks up every child view, and the methods that touch those fields depend on it
 * having run first. onAttached then styles the image, hides the tip and wires throttled clicks on
 * the open and download buttons. User choices go back through the presenter: dialog buttons and
 * clicks call onPrimaryClick, onStateChanged, onOpenClick or onRetryClick. The open button's label
 * also serves as state, because its click handler compares the label with the updatable string to
 * choose which presenter call to make.
 */
package com.belvivia.shanyi.feature.download.updates.item;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.JProgressView;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.GameResourceFiles;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class UpdateRecordViewHolder extends
        AbstractViewHolder<UpdateRecordItemContract.Presenter> implements
        UpdateRecordItemContract.View2, CompoundButton.OnCheckedChangeListener {

    private RatioShapeImageView imageView;
    private TextView nameView;
    private TextView sizeView;
    private TextView downloadView;
    private TextView openView;
    private TextView stateView;
    private JProgressView progressView;

    private TextView notLookTipView;

    private CheckBox downloadCheckBox;

    public UpdateRecordViewHolder(View view) {
        super(view);
    }

    /**
     * Only the name is shown; the plugin flag is ignored.
     */
    @Override
    public void showTitle(boolean plugin, String name) {
        nameView.setText(name);
    }

    @Override
    public void showSharePrompt(String size) {
        // The passed size string becomes the dialog title above the R.string.download_works_mobile
        // text. Choosing download calls onPrimaryClick, and cancel only closes the dialog.
        String content = getContext().getResources().getString(R.string.download_works_mobile);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(content)
                .setTitle(size)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onPrimaryClick();
                    }
                }).setNegativeButton(R.string.cancel, null)
                .show();

    }

    @Override
    public void showDeleteConfirm() {
        // This dialog shows the R.string.app_version_is_out_to_date text with a single button that
        // has no listener. The button only dismisses the dialog, and the presenter is not told.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(R.string.app_version_is_out_to_date)
                .setPositiveButton(R.string.positive, null)
                .show();
    }

    @Override
    public void showDownloadButton() {
        // Gives the open button the downloading label in primary colour on the small green
        // background. showPendingState uses the same style with the waiting label and also clears
        // the status text.
        openView.setText(R.string.downloading);
        openView.setTextColor(getContext().getResources().getColor(R.color.primary));

        openView.setBackgroundDrawable(ResourceHelper.getDrawable2(R.drawable.app_selector_rect_round_gree_little));
    }

    @Override
    public void showPendingState() {
        stateView.setText("");
        openView.setText(R.string.waiting);
        openView.setTextColor(getContext().getResources().getColor(R.color.primary));

        openView.setBackgroundDrawable(ResourceHelper.getDrawable2(R.drawable.app_selector_rect_round_gree_little));
    }

    @Override
    public void showRetryState() {
        // This error dialog has no negative button, and confirming it calls onOpenClick.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(R.string.game_error)
                .setTitle(R.string.download_error)
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onOpenClick();
                    }
                })
                .show();
    }

    @Override
    public void showRemovedState() {
        ToastHelper.showStringResThrottled(R.string.download_toomuch_tip);
    }

    @Override
    public void showUpdatingSize(String fileName, long needSize, long totalSize) {
        String totalSizes = GameResourceFiles.formatStorageSize(getContext(), totalSize);
        // Any total of zero or less is shown as the fixed text 0.1M instead of a formatted value.
        // For example, a totalSize of 0 or -1 yields 0.1M, while a positive value keeps the output
        // of formatStorageSize.
        if (totalSize <= 0) {
            totalSizes = "0.1M";
        }
        String paramString = GameResourceFiles.formatUsableSpace(getContext());
        // The message template takes two arguments in this order: the total size text, then the
        // usable space text. needSize is not used, and confirming the dialog calls onPrimaryClick.
        String content = String.format(getContext().getResources().getString(R.string.download_works_mobile_confirm_message), totalSizes, paramString);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(content)
                .setTitle(fileName)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onPrimaryClick();
                    }
                }).setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void setButtonVisible(boolean succeed) {
        // Shows or hides the open button as a whole.
        ViewUtils.setShown(openView, succeed);
    }

    @Override
    public void showNoUpdateTip() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(R.string.phone_storage_unenough_message)
                .setTitle(R.string.phone_storage_unenough)
                .setPositiveButton(R.string.positive, null)
                .show();
    }

    @Override
    public void showDownloadingSize(String fileName, long needSize, long totalSize) {
        // Follows the same flow as showUpdatingSize, including the 0.1M substitution, but formats
        // the wifi confirmation template instead of the mobile one.
        String totalSizes = GameResourceFiles.formatStorageSize(getContext(), totalSize);
        if (totalSize <= 0) {
            totalSizes = "0.1M";
        }
        String paramString = GameResourceFiles.formatUsableSpace(getContext());
        String content = String.format(getContext().getResources().getString(R.string.download_works_wifi_confirm_message), totalSizes, paramString);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(content)
                .setTitle(fileName)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onPrimaryClick();
                    }
                }).setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showOpenState() {
        // The message is read with getStringOrEmpty. Confirming calls onPrimaryClick, and cancel
        // only closes the dialog.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(ResourceHelper.getStringOrEmpty(R.string.cancel_unzip_tip))
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onPrimaryClick();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showUpdatableState() {
        // Sets the updatable label in white on the primary background. The open-button click
        // handler tests for this exact label, so changing the string here changes which presenter
        // call a click makes.
        openView.setText(R.string.updatable);
        openView.setTextColor(getContext().getResources().getColor(R.color.white));

        openView.setBackgroundDrawable(ResourceHelper.getDrawable2(R.drawable.app_selector_rect_round_primary));
    }

    @Override
    public void setSecondaryVisible(boolean succeed) {
        // Only changes whether the open button accepts clicks; its visibility is left as it is.
        openView.setClickable(succeed);
    }

    @Override
    public void setProgress(boolean progess, float shownProgress) {
        // Visibility and value are set independently, so the progress value is still updated while
        // the bar is hidden.
        ViewUtils.setShown(progressView, progess);
        progressView.setProgress(shownProgress);
    }

    @Override
    public void showErrorImage(String image) {
        // Loads the image URL into the cover view, fit-centred, with a placeholder colour while
        // loading and a fallback image if loading fails.
        GlideImageLoader.loadWithOptions(imageView, image,
                new RequestOptions().fitCenter()
                        .placeholder(R.color.placeholder)
                        .error(R.mipmap.app_img_fail_96));
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Each lookup fills a field that the show and set methods use later, so this must run
        // before any of them.
        imageView = findView(R.id.image);
        nameView = findView(R.id.name);
        stateView = findView(R.id.state);
        openView = findView(R.id.open);
        downloadView = findView(R.id.download);
        sizeView = findView(R.id.size);
        progressView = findView(R.id.progress);

        notLookTipView = findView(R.id.not_look_tip);
        // The progress colour is set once here rather than on each bind.
        progressView.setColor(getContext().getResources().getColor(R.color.blue));
        downloadCheckBox = findView(R.id.download_game_check);
    }

    @Override
    protected void onAttached() {
        // Runs on each attach. It hides the tip view, sets the image type and corner radius, and
        // then subscribes to the click streams.
        super.onAttached();
        ViewUtils.setVisible(notLookTipView, false);
        imageView.setType(1);
        imageView.setRoundRadius(3);
        // Throttled clicks: the open button either starts the update or performs its current action
        RxView.clicks(openView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object unused) {
                // Branches on the displayed text. Only the label set by showUpdatableState sends
                // onStateChanged; every other label, including waiting and open, sends
                // onPrimaryClick.
                if (openView.getText().equals(ResourceHelper.getStringOrEmpty(R.string.updatable))) {
                    getPresenter().onStateChanged();
                } else {
                    getPresenter().onPrimaryClick();
                }

            }
        });
        // throttleFirst lets the first click through and drops any further clicks for the next
        // 1500 ms, so a double tap within 1.5 s reaches the presenter once. This button calls
        // onStateChanged whatever its label says.
        RxView.clicks(downloadView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object unused) {
                getPresenter().onStateChanged();
            }
        });
        // Checkbox changes are delivered to onCheckedChanged on this holder.
        ViewUtils.setOnCheckedChangeListener(downloadCheckBox, this);
    }

    @Override
    public void showInstallState() {
        // Sets the open label in white on the green background; showUpdatableState and
        // showDownloadButton use different backgrounds.
        openView.setText(R.string.open);
        openView.setTextColor(getContext().getResources().getColor(R.color.white));
        openView.setBackgroundDrawable(ResourceHelper.getDrawable2(R.drawable.app_selector_rect_round_green));
    }

    @Override
    public void setStatusText(int resid, int colorId) {
        // resid and colorId are resource ids, not literal text or ARGB values. The colour is
        // resolved through ResourceHelper.getColor.
        stateView.setText(resid);
        stateView.setTextColor(ResourceHelper.getColor(colorId));
    }

    @Override
    public void setChecked(boolean isCheck) {
        // The null check covers calls made before onCreateView has found the checkbox.
        if (downloadCheckBox != null) {
            downloadCheckBox.setChecked(isCheck);
        }
    }

    @Override
    public void setSizeText(String text) {
        sizeView.setText(text);
    }


    @Override
    public void setSelectable(boolean selectable) {
        // Selection mode and action mode exclude each other. true shows the checkbox and hides
        // both the open button and the download button's parent container; false reverses all
        // three.
        ViewUtils.setVisible(downloadCheckBox, selectable);
        ViewUtils.setShown(openView, !selectable);
        ViewUtils.setShown((View) downloadView.getParent(), !selectable);
    }

    @Override
    public void setProgressVisible(boolean progess) {
        // Toggles the download button's parent container, not the progress bar itself.
        // setSelectable also drives this container, so the later call wins.
        ViewUtils.setShown((View) downloadView.getParent(), progess);
    }

    @Override
    public void setActionEnabled(boolean notlook) {
        // Only the tip view's visibility changes; no control is enabled or disabled.
        ViewUtils.setVisible(notLookTipView, notlook);
    }

    @Override
    public void showDetailError() {
        ToastHelper.showStringResThrottled(R.string.no_downloadresource_tips);
    }

    @Override
    public void showMessage(String string) {
        // The passed string fills the R.string.confirm_delete_simple template. Cancel does
        // nothing, while confirm calls onRetryClick and then records an analytics event.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(ResourceHelper.getFormattedString(R.string.confirm_delete_simple, string))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onRetryClick();
                        Analytics.trackEvent("download_xzrw_d");
                    }
                })
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
