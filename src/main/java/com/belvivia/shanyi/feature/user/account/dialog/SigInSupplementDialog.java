/*
 * Prompts the user before making up a missed sign-in day, filling its texts from the CalendarInfo
 * given to setCalendar, which must be called before the view is built. The outcome of confirm
 * follows calendar.isEnough: onSupplement when it is true, onCancel when it is false, and then the
 * dialog closes. The fashion text closes this dialog and opens SigInRuleDialog, whose shop-link
 * tap is relayed to this dialog's listener as onCancel.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.calendar.CalendarInfo;

/**
 * 补签补签文案弹窗
 */
public class SigInSupplementDialog extends DialogFragment {

    public interface Listener {
        void onSupplement();
        void onCancel();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_calendar_supplement_prompt;
    }

    private CalendarInfo calendar;

    public void setCalendar(CalendarInfo calendar) {
        this.calendar = calendar;
    }

    @BindView(R.id.calendar_view_supplement_title)
    TextView title;
    @BindView(R.id.calendar_view_supplement_need)
    TextView need;
    @BindView(R.id.calendar_view_supplement_times)
    TextView times;
    @BindView(R.id.calendar_view_supplement_card)
    TextView card;
    @BindView(R.id.calendar_view_supplement_fashion)
    TextView fashion;
    @BindView(R.id.confirm)
    TextView confirm;

    @Override
    protected void initViews() {
        // Title and button text change only when cards are short. Otherwise the layout's defaults
        // stay (确认补签, 确定), and confirm then makes up the day.
        if (!calendar.isEnough()) {
            ViewUtils.setText(title, R.string.sign_in_supplement_prompt_title_un);
            ViewUtils.setText(confirm, R.string.goto_buy);
        }
        ViewUtils.setText(need, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_supplement_prompt_need), calendar.getNeedCount()));
        ViewUtils.setText(times, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_supplement_prompt_times), calendar.getTimes()));
        ViewUtils.setText(card, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_supplement_prompt_card), calendar.getCardCount()));
        // A card count of zero or less turns the card line grey; counts of one or more keep the
        // layout's color.
        if (calendar.getCardCount() < 1) {
            ViewUtils.setTextColorRes(card, R.color.font_gray_fans);
        }
        ViewUtils.setOnClickListener(fashion, view -> {
            // This dialog is dismissed before the rule dialog is shown from the activity. The
            // lambda still reads this dialog's listener field when the shop link is later tapped.
            dismissSafely();
            SigInRuleDialog dialog = new SigInRuleDialog();
            dialog.setListener(() -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            dialog.showFromActivity(requireActivity());

        });
    }

    @OnClick(R.id.confirm)
    void confirmClicked() {
        // isEnough is read again here rather than cached, so the action matches the button label
        // that initViews chose from the same call.
        if (calendar.isEnough()) {
            if (listener != null) {
                listener.onSupplement();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
        dismissSafely();
    }

    @OnClick(R.id.cancel)
    void onCancelClicked() {
        dismissSafely();
    }

}
