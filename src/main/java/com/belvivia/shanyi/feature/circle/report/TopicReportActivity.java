/*
 * Shows a report form for one topic, where the user taps one of four reason rows, each carrying a
 * fixed reason code. Tapping a row checks its box, unchecks the previous one and passes the code
 * to the presenter. The 'other' row also reveals a free-text field with the keyboard. The report
 * button passes the typed text and an is-other flag to the presenter, which calls showSuccess to
 * swap the form for a success panel.
 */
package com.belvivia.shanyi.feature.circle.report;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class TopicReportActivity extends PassiveActivity<TopicReportContract.Presenter>
        implements TopicReportContract.TopicReportView, View.OnClickListener {

    private TextView reportButton;
    private CheckBox adBox;
    private CheckBox otherBox;
    private CheckBox yellowBox;
    private CheckBox politicsBox;
    private EditText otherReason;
    private RelativeLayout reportPage;
    private LinearLayout successLayout;
    private LinearLayout otherReasonLayout;
    private RelativeLayout adLayout;
    private RelativeLayout otherLayout;
    private RelativeLayout yellowLayout;
    private RelativeLayout politicsLayout;
    private TextView backButton;
    /**
     * Last tapped reason box, null until a row is tapped; selectBox reads it as the box to
     * uncheck, so each row handler assigns it only after calling selectBox.
     */
    private CheckBox selectedBox;

    /**
     * Registers the int extra under "id", the same key TopicReportModel.loadTopicId reads from its
     * params.
     */
    public TopicReportActivity() {
        getPageConfig().setTitleRes(R.string.report);
        registerIntentParam(new PageRoute("id", "id", int.class));
        getPageConfig().setLayoutId(R.layout.app_activity_topic_report);
    }

    /**
     * Checks the given box and unchecks the previous one unless it is the same box, so tapping a
     * row twice keeps it checked and at most one box stays checked.
     */
    private void selectBox(CheckBox checkBox) {
        checkBox.setChecked(true);
        if (selectedBox != null && selectedBox != checkBox) {
            selectedBox.setChecked(false);
        }
    }

    /**
     * Hides the keyboard, makes the text field unfocusable and hides its container; any typed text
     * is kept, not cleared.
     */
    private void resetReasonInput() {
        KeyboardUtils.hideKeyboardAndClearFocus(otherReason);
        otherReason.setFocusable(false);
        otherReason.setFocusableInTouchMode(false);
        otherReasonLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(backButton, this);
        ViewUtils.setOnClickListener(reportButton, this);
        ViewUtils.setOnClickListener(adLayout, this);
        ViewUtils.setOnClickListener(otherLayout, this);
        ViewUtils.setOnClickListener(yellowLayout, this);
        ViewUtils.setOnClickListener(politicsLayout, this);
    }

    @Override
    public void initView() {
        super.initView();
        reportButton = findView(R.id.report_btn);
        adBox = findView(R.id.report_ad);
        otherBox = findView(R.id.report_other);
        yellowBox = findView(R.id.report_yellow);
        politicsBox = findView(R.id.report_politics);
        otherReason = findView(R.id.other_reason);
        reportPage = findView(R.id.report_page);
        successLayout = findView(R.id.report_success);
        otherReasonLayout = findView(R.id.other_reason_view);
        adLayout = findView(R.id.report_ad_rel);
        otherLayout = findView(R.id.report_other_rel);
        yellowLayout = findView(R.id.report_yellow_rel);
        politicsLayout = findView(R.id.report_politics_rel);
        backButton = findView(R.id.back);
        // Must run after otherReason and otherReasonLayout are found, and starts the page with the
        // free-text input hidden.
        resetReasonInput();
    }

    @Override
    public void showSuccess() {
        reportPage.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.report_yellow_rel: {
                resetReasonInput();
                selectBox(yellowBox);
                getPresenter().selectReason("1");
                selectedBox = yellowBox;

                break;
            }
            case R.id.report_politics_rel: {
                resetReasonInput();
                selectBox(politicsBox);
                getPresenter().selectReason("2");
                selectedBox = politicsBox;

                break;
            }
            case R.id.report_ad_rel: {
                resetReasonInput();
                selectBox(adBox);
                getPresenter().selectReason("0");
                selectedBox = adBox;

                break;
            }
            // Unlike the other rows this one skips resetReasonInput and shows the text field and
            // keyboard instead.
            case R.id.report_other_rel: {
                selectBox(otherBox);
                getPresenter().selectReason("3");
                selectedBox = otherBox;
                otherReasonLayout.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(otherReason);
                break;
            }

            case R.id.report_btn: {
                boolean isOther = false;
                // With no row tapped, isOther stays false and the presenter rejects the missing
                // reason code with a toast.
                if (selectedBox != null && selectedBox.getId() == R.id.report_other) {
                    isOther = true;
                }
                // The typed text is read whatever row is selected; the presenter uses isOther to
                // decide whether it must be non-empty.
                getPresenter().submitReport(otherReason.getText().toString(), isOther);
                break;
            }
            default:
        }
    }
}
