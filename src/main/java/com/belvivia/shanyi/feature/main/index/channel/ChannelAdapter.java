/*
 * Grid adapter for channel chips, used in two modes. In the user's list a tap opens a channel, or
 * removes it while editing. In the recommended list every tap is reported as onClick. Each bind
 * tags the row with its Channel, truncates the title, and picks the icon and background from the
 * channel's edit flag and the current edit mode. setEditMode rebinds every row so the whole grid
 * follows the mode.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.shanyi.R;

import java.util.List;

/**
 * @desc：频道适配器
 */
public class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {

    private boolean editMode;

    private boolean recommendMode;

    private Listener listener;

    public interface Listener {

        void onClick(Channel channel);

        void onRemove(Channel channel);

        void onLongClick(Channel channel);
    }

    public ChannelAdapter(@Nullable List<Channel> data, boolean recommendMode) {
        super(R.layout.app_item_channel, data);
        this.recommendMode = recommendMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Channel item) {
        // The fragment's drag callback reads the Channel back from this tag.
        helper.itemView.setTag(item);
        String title = item.getTitle();
        // Titles over five characters are cut to five plus an ellipsis, so "ABCDEFG" shows as
        // "ABCDE...". Null or empty titles, and titles of up to five characters, pass unchanged.
        helper.setText(R.id.app_item_channel_title, (!TextUtils.isEmpty(title) && title.length() > 5) ? title.substring(0, 5) + "..." : title);
        if (item.isEdit()) {
            // 可编辑
            helper.setVisible(R.id.app_item_channel_icon, editMode);
            if (recommendMode) {
                helper.setBackgroundResource(R.id.app_item_channel_icon, R.drawable.app_icon_channel_get);
            } else {
                helper.setBackgroundResource(R.id.app_item_channel_icon, R.drawable.app_icon_channel_remove);
            }
            helper.setBackgroundResource(R.id.app_item_channel_view, R.drawable.app_item_channel_bg);
        } else {
            // 不可编辑
            helper.setVisible(R.id.app_item_channel_icon, false);
            // Fixed channels turn gray in edit mode to show they cannot be moved or removed.
            if (editMode) {
                helper.setBackgroundResource(R.id.app_item_channel_view, R.drawable.app_item_channel_gray_bg);
            } else {
                helper.setBackgroundResource(R.id.app_item_channel_view, R.drawable.app_item_channel_bg);
            }
        }

        helper.itemView.setOnClickListener(v -> {
            if (ClickThrottle.isRapidCall()) {
                return;
            }
            if (listener != null) {
                if (recommendMode) {
                    listener.onClick(item);
                } else {
                    // While editing, fixed channels ignore taps and editable ones are reported for
                    // removal.
                    if (editMode) {
                        if (item.isEdit()) {
                            listener.onRemove(item);
                        }
                    } else {
                        listener.onClick(item);
                    }
                }
            }
        });

        helper.itemView.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onLongClick(item);
            }
            // Returning true consumes the long press.
            return true;
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
