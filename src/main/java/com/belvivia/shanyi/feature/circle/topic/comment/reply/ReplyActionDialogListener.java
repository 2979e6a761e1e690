/*
 * Offers actions on a reply as a list dialog and, when the first entry is chosen, asks for
 * confirmation before telling the navigation contract to delete the reply. The same listener
 * serves both dialogs, so onClick tells them apart by index: list rows arrive as 0 and up, and the
 * confirm dialog's positive button arrives as DialogInterface.BUTTON_POSITIVE, which is -1.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

/**
 * 展示一个选择动作的「列表」
 */
public class ReplyActionDialogListener implements DialogInterface.OnClickListener {

    private TopicReplyItemContract.ReplyNavigation presenter;

    private Context context;

    public ReplyActionDialogListener(Context context, TopicReplyItemContract.ReplyNavigation contract) {
        this.context = context;
        this.presenter = contract;
    }

    /**
     * 展示对话框
     */
    public void showActionDialog() {
        new AlertDialog.Builder(context)
                .setItems(R.array.items_game_reply_action, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        switch (index) {
            case 0: {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(R.string.reply_delete_confirm_message)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete, this)
                        .show();
                // Buttons can only be fetched after show(), so the recoloring has to come after
                // the dialog is displayed.
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negativeButton.setTextColor(ResourceHelper.getColor(R.color.primary));
                positiveButton.setTextColor(ResourceHelper.getColor(R.color.primary));
                return;
            }
            case -1: {
                presenter.deleteReply();
                return;
            }
            // Any other list entry does nothing.
            default:
        }
    }
}
