/*
 * Builds and shows a progress dialog from one of two layouts. The static helpers create a Builder,
 * build the dialog, apply the caller's cancel settings and listener, then show and return it. The
 * Builder stores the indeterminate flag and message until a build call inflates the layout; after
 * that, setIndeterminate goes straight to the inflated ProgressBar.
 */
package com.belvivia.shanyi.download.manager.event;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvivia.shanyi.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProgressDialog(Context context) {
        super(context);
    }


    /**
     * 显示进度条弹窗
     */
    public static ProgressDialog showWithMessage(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Builder builder = new Builder(context);

        builder.setIndeterminate(indeterminate);
        builder.setMessage(message);

        ProgressDialog dialog = builder.build();
        // Applied after build, so the caller's choice replaces the setCancelable(false) set inside
        // build.
        dialog.setCancelable(cancelable);
        // Touching outside cancels the dialog only when it is cancelable.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();

        return dialog;
    }

    /**
     * 缓冲弹窗
     */
    public static ProgressDialog showDoing(Context context, boolean indeterminate,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Builder builder = new Builder(context);
        builder.setIndeterminate(indeterminate);

        // This layout has no message view, so showDoing takes no message.
        ProgressDialog dialog = builder.buildDoing();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();

        return dialog;
    }

    public static class Builder {

        private Context context;
        private ProgressBar progressBar;
        private TextView messageView;
        private CharSequence message;
        private boolean indeterminate;

        public Builder(Context context) {
            this.context = context;
        }

        public ProgressDialog build() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ProgressDialog dialog = new ProgressDialog(context, R.style.dialogs);
            View layout = inflater.inflate(R.layout.app_dialog_progress, null);

            // The layout must contain views with these ids; without them findViewById returns null
            // and the next calls throw.
            progressBar = (ProgressBar) layout.findViewById(android.R.id.progress);
            messageView = (TextView) layout.findViewById(R.id.message);
            // Applies the stored flag now that the bar exists; from here on setIndeterminate
            // changes the bar and no longer updates the field.
            setIndeterminate(indeterminate);
            // A null message leaves the layout's own text unchanged.
            if(message != null) {
                messageView.setText(message);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(false);

            return dialog;
        }

        public ProgressDialog buildDoing() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ProgressDialog dialog = new ProgressDialog(context, R.style.dialogs);
            View layout = inflater.inflate(R.layout.app_dialog_doing, null);

            progressBar = (ProgressBar) layout.findViewById(android.R.id.progress);
            setIndeterminate(indeterminate);

            dialog.setContentView(layout);
            dialog.setCancelable(false);

            return dialog;
        }

        /**
         * Before a build this reads the stored flag, and after it reads the live bar.
         */
        public boolean isIndeterminate() {
            if(progressBar != null) {
                return progressBar.isIndeterminate();
            }
            return indeterminate;
        }

        /**
         * Once a bar exists the field is not updated. For example, setIndeterminate(true), build,
         * setIndeterminate(false), buildDoing changes only the first bar, and the second dialog
         * still gets true.
         */
        public void setIndeterminate(boolean indeterminate) {
            if(progressBar != null) {
                progressBar.setIndeterminate(indeterminate);
            } else {
                this.indeterminate = indeterminate;
            }
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }
    }
}
