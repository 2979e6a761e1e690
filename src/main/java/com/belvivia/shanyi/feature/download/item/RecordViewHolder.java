/*
 * Shows one row of the download list and implements RecordItemContract.RecordItemView, so the
 * presenter drives it through the show and hide methods. onCreateView binds the child views, and
 * onAttached wires the open and download buttons and the checkbox. User actions go back to the
 * presenter as retryDownload, onRefresh, startDownload, pauseDownload, delete or checkItem. The
 * open button's label also decides what a tap does. hideActions, hideSpeed, showCompleted and
 * hideCheckbox set that label, and the click handler reads it.
 */
package com.belvivia.shanyi.feature.download.item;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.JProgressView;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.GameResourceFiles;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 游戏下载的item
 *
 */
public class RecordViewHolder extends AbstractViewHolder<RecordItemContract.Presenter>
        implements RecordItemContract.RecordItemView, CompoundButton.OnCheckedChangeListener {

    private RatioShapeImageView imageView;

    private TextView nameView;
    private TextView stateView;
    private TextView openView;
    private TextView downloadView;
    private TextView sizeView;
    private CheckBox checkBox;
    private TextView notLookTipView;
    private JProgressView progressView;

    public RecordViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up each child view once. Apart from setChecked, which checks checkBox for null, the
     * show methods assume these lookups have already run.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        imageView = findView(R.id.image);
        nameView = findView(R.id.name);
        stateView = findView(R.id.state);
        openView = findView(R.id.open);
        downloadView = findView(R.id.download);
        sizeView = findView(R.id.size);
        progressView = findView(R.id.progress);
        notLookTipView = findView(R.id.not_look_tip);
        progressView.setColor(getContext().getResources().getColor(R.color.blue));
        checkBox = findView(R.id.download_game_check);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The not-looked tip starts disabled until showPlayable enables it.
        ViewUtils.setEnabled(notLookTipView, false);
        imageView.setType(1);
        imageView.setRoundRadius(3);
        // throttleFirst passes the first tap and drops others within 1.5 seconds. For taps at 0,
        // 1.0 and 1.6 seconds, the first and third go through.
        RxView.clicks(openView).throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    public void onNext(Object t) {
                        // A label equal to the "updatable" text, which hideSpeed sets, retries the
                        // download. Any other label, such as the ones from hideActions,
                        // showCompleted or hideCheckbox, asks the presenter to refresh.
                        if (openView.getText().equals(ResourceHelper.getStringOrEmpty(R.string.updatable))) {
                            getPresenter().retryDownload();
                        } else {
                            getPresenter().onRefresh();
                        }
                    }
                });
        RxView.clicks(downloadView).throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    public void onNext(Object t) {
                        getPresenter().retryDownload();
                    }
                });
        //多选
        ViewUtils.setOnCheckedChangeListener(checkBox, this);
    }

    /**
     * CompoundButton also calls this for changes made in code. A presenter call to setChecked that
     * flips the box therefore also reaches checkItem and posts ChaseEvent(5).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getPresenter().checkItem(isChecked);
        EventBus2.post(new ChaseEvent(5));
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    /**
     * Gives the open button the downloading label and the green outline style, so a tap on it
     * refreshes instead of retrying.
     */
    @Override
    public void hideActions() {
        openView.setText(R.string.downloading);
        openView.setTextColor(getContext().getResources().getColor(R.color.primary));
        openView.setBackgroundDrawable(ResourceHelper
                .getDrawable2(R.drawable.app_selector_rect_round_gree_little));
    }

    @Override
    public void showErrorImage(String path) {
        GlideImageLoader.loadWithOptions(imageView, path, new RequestOptions().fitCenter()
                .placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));

    }

    /**
     * Dialog titled with text. Download starts the presenter's download, and cancel only dismisses
     * because its listener is null.
     */
    @Override
    public void showSpeed(String text) {
        String promptMessage = getContext().getResources().getString(R.string.download_works_mobile);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(promptMessage)
                .setTitle(text)
                .setPositiveButton(R.string.download,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RecordViewHolder.this.getPresenter().startDownload();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void showTitle(boolean updatable, String name) {
        ViewUtils.setText(nameView, name);
    }

    /**
     * Information dialog with no callback beyond dismissal.
     */
    @Override
    public void showWaiting() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.app_version_is_out_to_date).setPositiveButton(R.string.positive,
                null).show();
    }

    /**
     * Confirming the cancel-unzip tip starts the download; cancel only dismisses.
     */
    @Override
    public void showEmpty() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(ResourceHelper.getStringOrEmpty(R.string.cancel_unzip_tip))
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecordViewHolder.this.getPresenter().startDownload();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void showCancel() {
        ToastHelper.showStringResThrottled(R.string.no_downloadresource_tips);
    }

    /**
     * Toggles the download button's parent container, not the checkbox. updateProgress calls it
     * with true before changing the label.
     */
    @Override
    public void showCheckbox(boolean checked) {
        ViewUtils.setVisible((View) downloadView.getParent(), checked);
    }

    /**
     * Asks to confirm a delete with text filled into the message. Confirm pauses the download and
     * logs the download_xzrw_d analytics event, and cancel does nothing beyond closing.
     */
    @Override
    public void showStatus(String text) {
        String promptMessage = ResourceHelper.getFormattedString(R.string.confirm_delete_simple, text);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage(promptMessage)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().pauseDownload();
                Analytics.trackEvent("download_xzrw_d");
            }
        }).show();
    }

    @Override
    public void showPath(String path) {
        stateView.setText(ResourceHelper.getFormattedString(R.string.download_speed_template, path));
        stateView.setTextColor(ResourceHelper.getColor(R.color.blue));
    }

    @Override
    public void showPlayable(boolean playable) {
        ViewUtils.setEnabled(notLookTipView, playable);
    }

    @Override
    public void showIcon(String name) {
        sizeView.setText(name);
    }

    @Override
    public void showResume() {
        ToastHelper.showStringResThrottled(R.string.download_toomuch_tip);
    }

    /**
     * Visibility follows paused, and the progress value is set even while hidden, so the bar is
     * current when it appears.
     */
    @Override
    public void showScale(boolean paused, float scale) {
        ViewUtils.setVisible(progressView, paused);
        progressView.setProgress(scale);
    }

    /**
     * Sets the updatable label that the open-button handler in onAttached checks to choose
     * retryDownload.
     */
    @Override
    public void hideSpeed() {
        openView.setText(R.string.updatable);
        openView.setTextColor(getContext().getResources().getColor(R.color.white));
        openView.setBackgroundDrawable(ResourceHelper
                .getDrawable2(R.drawable.app_selector_rect_round_primary));
    }

    /**
     * Clears the state text and shows the waiting label, so a tap on open refreshes.
     */
    @Override
    public void showCompleted() {
        stateView.setText("");
        openView.setText(R.string.waiting);
        openView.setTextColor(getContext().getResources().getColor(R.color.primary));
        openView.setBackgroundDrawable(ResourceHelper
                .getDrawable2(R.drawable.app_selector_rect_round_gree_little));
    }

    /**
     * Has only a positive button, which asks the presenter to delete the record.
     */
    @Override
    public void showRetry() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.game_error).setTitle(R.string.download_error)
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().delete();
                    }
                }).show();
    }

    @Override
    public void showEditable(boolean editable) {
        ViewUtils.setVisible(openView, editable);
    }

    @Override
    public void showDate(String date) {
        stateView.setText(date);
        stateView.setTextColor(ResourceHelper.getColor(R.color.blue));
    }

    @Override
    public void showSelectable(boolean selectable) {
        // false stops taps from reaching the throttled handler in onAttached; hideCheckbox makes
        // the button clickable again.
        openView.setClickable(selectable);
    }

    /**
     * Restores the open label, primary style and clickability after showSelectable may have turned
     * clickability off.
     */
    @Override
    public void hideCheckbox() {
        openView.setText(R.string.open);
        openView.setClickable(true);
        openView.setTextColor(getContext().getResources().getColor(R.color.white));
        openView.setBackgroundDrawable(ResourceHelper
                .getDrawable2(R.drawable.app_selector_rect_round_primary));
    }

    /**
     * While loading, the checkbox is enabled and both action buttons are hidden. When loading
     * ends, the checkbox is disabled and the buttons return.
     */
    @Override
    public void showLoading(boolean loading) {
        ViewUtils.setEnabled(checkBox, loading);
        ViewUtils.setVisible(openView, !loading);
        ViewUtils.setVisible((View) downloadView.getParent(), !loading);
    }

    /**
     * A totalSize of 0 or below shows "0.1M" instead of the formatted size. The message formats
     * the size and then the free space into the Wi-Fi confirmation template, and confirming starts
     * the download.
     */
    @Override
    public void showDownloadInfo(final String filename, final long size, final long totalSize) {
        String currentSize = GameResourceFiles.formatStorageSize(getContext(), totalSize);
        if (totalSize <= 0) {
            currentSize = "0.1M";
        }

        String availableSize = GameResourceFiles.formatUsableSpace(getContext());
        String promptMessage = String.format(
                getContext().getResources().getString(R.string.download_works_wifi_confirm_message),
                currentSize, availableSize);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(promptMessage)
                .setTitle(filename)
                .setPositiveButton(R.string.download,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                RecordViewHolder.this.getPresenter().startDownload();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();

    }

    /**
     * Same as showDownloadInfo except that it uses the mobile-network confirmation template.
     */
    @Override
    public void showCompletedInfo(final String filename, final long size, final long totalSize) {
        String currentSize = GameResourceFiles.formatStorageSize(getContext(), totalSize);
        if (totalSize <= 0) {
            currentSize = "0.1M";
        }

        String availableSize = GameResourceFiles.formatUsableSpace(getContext());
        String promptMessage = String.format(
                getContext().getResources().getString(R.string.download_works_mobile_confirm_message),
                currentSize, availableSize);
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(promptMessage)
                .setTitle(filename)
                .setPositiveButton(R.string.download,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                RecordViewHolder.this.getPresenter().startDownload();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();

    }

    /**
     * Returns early when the label already shows resId. Repeated calls with the same action, for
     * example on each progress tick, therefore leave the button untouched, and only the first call
     * shows the container and sets the icon.
     */
    @Override
    public void updateProgress(int resId, int iconRes) {
        if (downloadView.getText().equals(getContext().getString(resId))) {
            return;
        }
        showCheckbox(true);
        downloadView.setText(resId);
        // the presenter passes the action's icon (a mipmap), shown above its label
        downloadView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    @Override
    public void showDeleting() {
        // Information dialog for low phone storage, with no action beyond dismissal.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.phone_storage_unenough_message)
                .setTitle(R.string.phone_storage_unenough).setPositiveButton(R.string.positive,
                null).show();
    }

    /**
     * textColor is a color resource id resolved through ResourceHelper.getColor. updateProgress,
     * by contrast, takes an icon resource for the action button.
     */
    @Override
    public void showProgress(int resId, int textColor) {
        stateView.setText(resId);
        stateView.setTextColor(ResourceHelper.getColor(textColor));
    }
}
