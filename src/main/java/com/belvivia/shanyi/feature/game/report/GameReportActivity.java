/*
 * Runs a report form where the user ticks reason rows and may type details, keeps the submit
 * button's look and clickability in step with that input, and hands the text and selected reasons
 * to the presenter. Each row click toggles a reason code in selectedReasons and mirrors the result
 * into that row's checkbox. Both the text watcher and toggleReason call setSubmitEnabled. Code "8"
 * belongs to the other-reason row, and on its own it does not allow submitting while the detail
 * text is empty.
 */
package com.belvivia.shanyi.feature.game.report;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;

import java.util.ArrayList;
import java.util.List;

public class GameReportActivity extends PassiveActivity<GameReportContract.Presenter> implements GameReportContract.GameReportView, View.OnClickListener {

    private TextView reportBtn;
    private CountTextView count;
    private CheckBox obsceneBtn;
    private CheckBox bloodyBtn;
    private CheckBox socialMoralsBtn;
    private CheckBox feudalSuperstitionBtn;
    private CheckBox nationalSecurityBtn;
    private CheckBox heroicMartyrsBtn;
    private CheckBox plagiarismBtn;
    private CheckBox otherReasonBtn;
    private RelativeLayout involveObsceneLayout;
    private RelativeLayout bloodyViolenceLayout;
    private RelativeLayout socialMoralsLayout;
    private RelativeLayout feudalSuperstitionLayout;
    private RelativeLayout nationalSecurityLayout;
    private RelativeLayout heroicMartyrsLayout;
    private RelativeLayout plagiarismLayout;
    private RelativeLayout otherReasonLayout;
    private EditText reasonDetail;
    /**
     * Reason codes are kept in the order they were ticked, and the presenter joins them in that
     * order, so ticking 3 and then 1 sends "3,1".
     */
    private List<String> selectedReasons;

    /**
     * The title, close icon, layout and integer "id" intent parameter are registered at
     * construction, before the page is shown; the list starts empty.
     */
    public GameReportActivity() {
        getPageConfig().setTitleRes(R.string.report);
        getPageConfig().setNavIconRes(R.mipmap.app_icon_close_black_18);
        registerIntentParam(new PageRoute("id", "id", int.class));
        getPageConfig().setLayoutId(R.layout.app_activity_game_report);
        selectedReasons = new ArrayList<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This method reads the view fields that initView assigns, so it depends on initView
        // having run first. The click listeners go on the reason rows, not on their checkboxes.
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(reportBtn, GameReportActivity.this);
        ViewUtils.setOnClickListener(otherReasonLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(feudalSuperstitionLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(socialMoralsLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(bloodyViolenceLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(involveObsceneLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(nationalSecurityLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(plagiarismLayout, GameReportActivity.this);
        ViewUtils.setOnClickListener(heroicMartyrsLayout, GameReportActivity.this);
        count.setMaxLength(200);
        // Non-empty text always enables submit, even when no reason is ticked. Empty text disables
        // submit only when nothing is ticked or when only "8" is ticked; otherwise the state is
        // left alone. For example, with "2" ticked, clearing the text keeps the button enabled.
        reasonDetail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( StringUtils2.isEmpty(reasonDetail.getText()) ){
                    //内容为空时
                    if ( selectedReasons.size() == 0 ) {
                        //无选择
                        setSubmitEnabled(false);
                    } else if ( selectedReasons.size() == 1 && "8".equals(selectedReasons.get(0)) ) {
                        //仅选中其他
                        setSubmitEnabled(false);
                    }
                } else {
                    setSubmitEnabled(true);
                }

                // The watcher's int parameter named count hides the field, hence the qualified
                // reference. The counter shows the trimmed length, which matches the trimmed
                // 200-character check in the presenter.
                GameReportActivity.this.count.setCurrentLength( StringUtils2.trim(s.toString()).length() );
            }
        });
        // Only clickability is set here; the background stays as laid out until setSubmitEnabled
        // runs.
        reportBtn.setClickable(false);
    }

    @Override
    public void initView() {
        super.initView();
        reportBtn = findView(R.id.report_btn);
        count = findView(R.id.count);
        bloodyBtn = findView(R.id.bloody_btn);
        obsceneBtn = findView(R.id.obscene_btn);
        socialMoralsBtn = findView(R.id.social_morals_btn);
        heroicMartyrsBtn = findView(R.id.heroic_martyrs_btn);
        feudalSuperstitionBtn = findView(R.id.feudal_superstition_btn);
        nationalSecurityBtn = findView(R.id.national_security_btn);
        plagiarismBtn = findView(R.id.plagiarism_infringement_btn);

        socialMoralsLayout = findView(R.id.social_morals);
        bloodyViolenceLayout = findView(R.id.bloody_violence);
        involveObsceneLayout = findView(R.id.involve_obscene);
        heroicMartyrsLayout = findView(R.id.heroic_martyrs);
        feudalSuperstitionLayout = findView(R.id.feudal_superstition);
        nationalSecurityLayout = findView(R.id.national_security);
        plagiarismLayout = findView(R.id.plagiarism_infringement);
        otherReasonBtn = findView(R.id.other_reason_btn);
        otherReasonLayout = findView(R.id.other_reason);

        reasonDetail = findView(R.id.reason_detail);
    }

    /**
     * Returns whether the code was selected before the flip, so callers pass the negation to the
     * checkbox. A removal disables submit when the list becomes empty, or when it holds only "8"
     * and the detail is empty; otherwise the state is untouched. An addition enables submit unless
     * the added code is "8" with empty detail, in which case the state is kept. For example,
     * ticking "8" after "2" leaves the button enabled.
     */
    public boolean toggleReason(String reportType) {
        if (selectedReasons == null) selectedReasons = new ArrayList<>();
        boolean select = selectedReasons.contains(reportType);
        if ( select ) {
            // reportType is a String, so List.remove(Object) is chosen and the code is removed by
            // value, not by index.
            selectedReasons.remove(reportType);

            //检查按钮
            if ( selectedReasons.size() == 0 ) {
                //无选中时
                setSubmitEnabled(false);
            } else if ( selectedReasons.size() == 1 && "8".equals(selectedReasons.get(0)) && StringUtils2.isEmptyString(reasonDetail.getText().toString()) ) {
                //仅选中且为“其他”且其他原因详情为空
                setSubmitEnabled(false);
            }
        } else {
            selectedReasons.add(reportType);

            if ( !("8".equals(reportType) && StringUtils2.isEmptyString(reasonDetail.getText().toString())) ){
                setSubmitEnabled(true);
            }
        }
        return select;
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a fixed code from "1" to "8". The checkbox is set from toggleReason's
        // result, so it always shows the list state after the toggle.
        switch (v.getId()){
            case R.id.bloody_violence:
                bloodyBtn.setChecked(!toggleReason("2"));
                break;
            case R.id.involve_obscene:
                obsceneBtn.setChecked(!toggleReason("1"));
                break;
            case R.id.social_morals:
                socialMoralsBtn.setChecked(!toggleReason("3"));
                break;
            case R.id.heroic_martyrs:
                heroicMartyrsBtn.setChecked(!toggleReason("6"));
                break;
            case R.id.feudal_superstition:
                feudalSuperstitionBtn.setChecked(!toggleReason("4"));
                break;
            case R.id.national_security:
                nationalSecurityBtn.setChecked(!toggleReason("5"));
                break;
            case R.id.plagiarism_infringement:
                plagiarismBtn.setChecked(!toggleReason("7"));
                break;
            case R.id.other_reason:
                otherReasonBtn.setChecked(!toggleReason("8"));
                break;

            case R.id.report_btn:
                // This branch runs only while the button is clickable. It passes the activity's
                // own list object along with the raw detail text.
                getPresenter().submitReport(reasonDetail.getText().toString(), selectedReasons);
                break;

        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Calls made before initView assigns reportBtn are ignored. The primary rounded background
        // marks the enabled state and the deep gray one the disabled state, and clickability
        // follows the same flag.
        if ( reportBtn != null ){
            int layoutRes = enabled? R.drawable.app_shape_rect_round_primary : R.drawable.app_shape_rect_round_gray_deep;

            reportBtn.setBackgroundResource(layoutRes);
            reportBtn.setClickable(enabled);
        }
    }
}
