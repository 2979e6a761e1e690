/*
 * Row view for a player update. Once created, it looks up the title, the two message views and the
 * update button. Button clicks go to the presenter's download(), and the button switches between a
 * downloading look and an idle look.
 */
package com.belvivia.shanyi.feature.download.player;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class PlayerUpdateItemViewHolder extends AbstractViewHolder<PlayerUpdateItemContract
        .Presenter> implements PlayerUpdateItemContract.View2, View.OnClickListener {

    private TextView updateButton;
    private TextView notifyMessageView;
    private TextView updateMessageView;
    private TextView titleView;

    public PlayerUpdateItemViewHolder(View root) {
        super(root);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        titleView = findView(R.id.title);
        notifyMessageView = findView(R.id.message_notify);
        updateButton = findView(R.id.player_update);
        updateMessageView = findView(R.id.message_update);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The listener is attached only to the update button, and onClick also checks its id, so
        // taps on other views never start a download.
        ViewUtils.setOnClickListener(updateButton, this);
    }

    @Override
    public void showTitle(String title) {
        ViewUtils.setText(titleView, title);
    }

    @Override
    public void showDescribe(String describe) {
        // Both message views get the same text, so it does not matter which of them the row shows.
        ViewUtils.setText(notifyMessageView, describe);
        ViewUtils.setText(updateMessageView, describe);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_update) {
            getPresenter().download();
        }
    }

    /**
     * 显示下载状态
     *
     * @param isDownLoading 是否下载中
     */
    @Override
    public void showDownloadState(boolean isDownLoading) {
        // Returns early when the button was not found in this row's layout, since post needs a
        // view.
        if (updateButton == null) {
            return;
        }
        // View.post runs the change on the UI thread, so download callbacks can call this method
        // whatever thread they arrive on.
        updateButton.post(() -> {
            if (isDownLoading) {
                updateButton.setText(getContext().getString(R.string.downloading));
                updateButton.setBackgroundResource(R.drawable
                        .app_shape_rect_round_orange_pressed);
            } else {
                updateButton.setText(getContext().getString(R.string.update));
                updateButton.setBackgroundResource(R.drawable.app_selector_rect_round_brown);
            }
        });


    }
}
