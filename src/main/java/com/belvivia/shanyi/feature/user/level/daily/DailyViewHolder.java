/*
 * Renders one daily task row: red dot, name, experience text and a status line. ButterKnife fills
 * the annotated fields through DailyViewHolder_ViewBinding. Status 0 shows the progress text, or
 * hides the status view when there is none; every other status shows the fixed completed label.
 */
package com.belvivia.shanyi.feature.user.level.daily;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.level.Task;
import com.belvivia.shanyi.util.RichTextUtils;

public class DailyViewHolder extends AbstractViewHolder<DailyItemContract.Presenter> implements DailyItemContract.DailyItemView {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tip)
    View redPoint;

    public DailyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showTask(Task task, boolean showRedPoint) {
        ViewUtils.showOrHide(redPoint, showRedPoint);
        ViewUtils.setText(name, task.getTaskName());
        Task.TaskExp exp = task.getExp();
        // Without an exp object the value view is not touched and keeps whatever text it already
        // had.
        if (exp != null) {
            if (TextUtils.isEmpty(exp.getNote())) {
                ViewUtils.setText(value, exp.getDesc());
            } else {
                // A non-empty note is appended after five spaces, so desc A and note B show as A
                // followed by five spaces and B.
                ViewUtils.setText(value, exp.getDesc() + "     " + exp.getNote());
            }
        }
        int cur = task.getStatus();
        if (cur == 0) {
            if (!RichTextUtils.isNullOrEmpty(task.getProgressStr())) {
                ViewUtils.setVisible(status, true);

                // The gray is set again here because the completed branch sets black on the same
                // view.
                status.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));

                String progress = task.getProgressStr();
                // Progress starting with 0 is shown plain; otherwise the text before the first
                // slash is colored darker.
                if (progress.startsWith("0")) {
                    ViewUtils.setText(status, task.getProgressStr());
                } else {
                    // highlight the part before "/" (the completed count)
                    String[] parts = progress.split("/");
                    // For 3/5 the parts are 3 and 5, so index is 1 and only the 3 is colored; text
                    // with no slash is colored in full.
                    int index = parts[0].length();
                    SpannableString spannableString = new SpannableString(progress);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.font_black_deep));
                    spannableString.setSpan(foregroundColorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    status.setText(spannableString);
                }
            } else {
                ViewUtils.setVisible(status, false);
            }
        } else {
            // Visibility is set back on because the progress branch may have hidden this view.
            ViewUtils.setText(status, "已完成");
            status.setTextColor(ResourceHelper.getColor(R.color.font_black));
            ViewUtils.setVisible(status, true);
        }
    }
}
