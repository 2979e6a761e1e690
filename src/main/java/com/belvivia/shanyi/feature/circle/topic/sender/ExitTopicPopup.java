/*
 * Full-screen popup offering the topic editor's exit choices: save and exit, exit without saving,
 * or stay. The constructor inflates the layout, sizes the window to fill its parent, makes the
 * background transparent and wires the buttons. Save and exit go to the ExitListener, while close
 * and cancel only dismiss the popup.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.shanyi.R;

public class ExitTopicPopup extends PopupWindow {

    private View contentView;

    public ExitTopicPopup(Context context, ExitListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.app_fragment_dialog_exit_topic, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touches disabled, only the close and cancel views dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        bindClickListeners(listener);
    }

    private void bindClickListeners(ExitListener listener) {
        TextView exitTextView = contentView.findViewById(R.id.exit);
        TextView saveTextView = contentView.findViewById(R.id.save_exit);
        TextView cancelView = contentView.findViewById(R.id.cancel);
        View closeView = contentView.findViewById(R.id.close);
        // These two callbacks don't dismiss the popup, so the listener must do that itself;
        // TopicSenderActivity does it in dismissExitPopup.
        saveTextView.setOnClickListener(view -> listener.saveAndExit());
        exitTextView.setOnClickListener(view -> listener.exitWithoutSaving());
        closeView.setOnClickListener(view -> dismiss());
        cancelView.setOnClickListener(view -> dismiss());
    }


    public interface ExitListener {
        void saveAndExit();

        void exitWithoutSaving();
    }
}
