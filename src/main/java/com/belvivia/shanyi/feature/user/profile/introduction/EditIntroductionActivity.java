/*
 * Screen where the user edits a short introduction of up to 24 characters. initData limits the
 * input and keeps the "n/24" counter label current as the text changes. The presenter fills in the
 * stored introduction through showIntroduction. The OK button passes the cleaned text to the
 * presenter's saveIntroduction, which handles saving, dialogs and closing the screen.
 */
package com.belvivia.shanyi.feature.user.profile.introduction;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.TextInputFilter;
import com.belvivia.shanyi.R;

public class EditIntroductionActivity extends PassiveActivity<EditIntroductionContract.Presenter>
        implements EditIntroductionContract.IntroductionView {

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.count)
    TextView tvCount;

    public EditIntroductionActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_user_profile_introduction);
        getPageConfig().setTitleRes(R.string.introduction);
    }

    @Override
    public void initData(Bundle bundle) {
        // Filters apply in array order, so the 24-character cap sees the text after TextInputFilter has
        // handled it.
        input.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(24)});
        // The watcher keeps tvCount in step with every edit, including text placed in the field by
        // showIntroduction.
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.length() > 24) {
                    input.setText(text.toString().substring(0, 23));
                }
                ViewUtils.setText(tvCount, text.length() + "/24");
            }
        });
        KeyboardUtils.showKeyboardDelayed(input);
    }

    @OnClick(R.id.ok)
    void okClick() {
        // Trimming runs before line breaks are removed, so spaces around an inner break remain: "
        // ab \n cd " becomes "ab  cd", with two spaces.
        String introduction = input.getText().toString().trim();
        // Line breaks are not allowed in the introduction
        if (introduction.contains("\n")) {
            introduction = introduction.replace("\n", "");
        }
        // Over-long text only produces a toast and is not passed to the presenter, so no request
        // starts.
        if (introduction.length() > 24) {
            ToastHelper.showMessage("字数不能超过24个字");
            return;
        }
        getPresenter().saveIntroduction(introduction);
    }

    @Override
    public void showIntroduction(String introduction) {
        // An empty or null introduction leaves the field as it is and only resets the counter to
        // 0/24.
        if (!TextUtils.isEmpty(introduction)) {
            input.setText(introduction);
            // Moves the cursor after the last character so typing continues the restored text.
            input.setSelection(introduction.length());
            ViewUtils.setText(tvCount, introduction.length() + "/24");
        } else {
            ViewUtils.setText(tvCount, "0/24");
        }

    }

}
