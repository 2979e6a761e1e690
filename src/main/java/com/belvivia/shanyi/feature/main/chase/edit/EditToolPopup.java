/*
 * A full-width popup holding the edit bar's select-all and delete buttons. Taps are forwarded to
 * an EditActionListener, while setCheckAllState and setDeleteState restyle the buttons to match
 * state set by the caller.
 */
package com.belvivia.shanyi.feature.main.chase.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

public class EditToolPopup extends PopupWindow {

    private TextView checkAllText;
    private TextView delText;
    private ImageView checkAllIcon;
    private ImageView delIcon;

    public EditToolPopup(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.app_view_chase_edit_tool, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take focus from the window beneath it.
        setFocusable(false);
        // A transparent background drawable, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkAllIcon = contentView.findViewById(R.id.tool_check_all_icon);
        checkAllText = contentView.findViewById(R.id.tool_check_all_text);
        delIcon = contentView.findViewById(R.id.tool_del_icon);
        delText = contentView.findViewById(R.id.tool_del_text);
        // The listener field is read at tap time, so it may be set after construction; taps before
        // then are ignored.
        contentView.findViewById(R.id.tool_check_all).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectAll();
            }
        });
        contentView.findViewById(R.id.tool_del).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete();
            }
        });
    }

    /**
     * True shows the cancel-check-all label and icon in the primary colour; false restores the
     * check-all label in the font colour.
     */
    public void setCheckAllState(boolean isCheckAll) {
        if (isCheckAll) {
            checkAllIcon.setImageResource(R.mipmap.app_icon_all_green);
            checkAllText.setText(ResourceHelper.getString(R.string.cancel_check_all));
            checkAllText.setTextColor(ResourceHelper.getColor(R.color.primary));
        } else {
            checkAllIcon.setImageResource(R.mipmap.app_icon_all);
            checkAllText.setText(ResourceHelper.getString(R.string.check_all));
            checkAllText.setTextColor(ResourceHelper.getColor(R.color.font));
        }
    }

    /**
     * True tints the delete icon with the primary colour using SRC_IN so only its shape is
     * coloured; false removes the tint and restores the font colour.
     */
    public void setDeleteState(boolean state) {
        if (state) {
            delIcon.setColorFilter(ResourceHelper.getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
            delText.setTextColor(ResourceHelper.getColor(R.color.primary));
        } else {
            delIcon.setColorFilter(null);
            delText.setTextColor(ResourceHelper.getColor(R.color.font));
        }
    }

    private EditActionListener listener;

    public void setListener(EditActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons, called on the thread that dispatches the click.
     */
    public interface EditActionListener {

        void onSelectAll();

        void onDelete();
    }

}
