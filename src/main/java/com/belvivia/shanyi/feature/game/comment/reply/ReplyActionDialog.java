/*
 * Shows the action list for the user's own reply and, when the first entry is tapped, a delete
 * confirmation. One listener handles both dialogs and tells them apart by the which value.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

/**
 * 评论展开项的操作对话框。
 */
public class ReplyActionDialog implements DialogInterface.OnClickListener {

    private Context context;

    private ReplyItemContract.ReplyActions actions;

    public ReplyActionDialog(Context context, ReplyItemContract.ReplyActions actions) {
        this.context = context;
        this.actions = actions;
    }

    /**
     * Tapping a list entry calls onClick with that entry's position, counting from 0.
     */
    public void show2() {
        new AlertDialog.Builder(context)
                .setItems(R.array.items_game_reply_action, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is AlertDialog.BUTTON_POSITIVE, so this branch runs only from the confirmation's
            // delete button and never from the list.
            case -1:
                actions.deleteComment();
                break;
            case 0:
                AlertDialog d = new AlertDialog.Builder(context)
                        .setMessage(R.string.reply_delete_confirm_message)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete, this)
                        .show();
                // getButton returns the buttons only after show() has built the dialog, so the
                // recoloring must come after it.
                Button negative = d.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = d.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(ResourceHelper.getColor(R.color.primary));
                positive.setTextColor(ResourceHelper.getColor(R.color.primary));
                break;
            default:
                break;
        }
    }

}
