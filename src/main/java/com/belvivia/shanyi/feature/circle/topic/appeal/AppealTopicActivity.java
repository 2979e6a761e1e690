/*
 * Screen for typing a topic appeal. Each text change goes to the presenter's onContentChanged,
 * which answers through setCurrentLength and setSubmitEnabled, and tapping ok calls submitAppeal.
 * The int route parameter registered under GameConstants.GAME_ID_EXTRA is the value
 * AppealTopicModel.loadTopicId later reads as the topic id.
 */
package com.belvivia.shanyi.feature.circle.topic.appeal;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class AppealTopicActivity extends PassiveActivity<AppealTopicContract.Presenter>
        implements AppealTopicContract.View2 {

    @BindView(R.id.count)
    CountTextView countText;

    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.input)
    EditText input;

    public AppealTopicActivity() {
        getPageConfig().setTitleRes(R.string.topic_appeal);
        getPageConfig().setLayoutId(R.layout.app_activity_topic_appeal);
        // The parameter is declared as int.class, matching the getInt read in
        // AppealTopicModel.loadTopicId.
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        ok.setEnabled(enabled);
        if (enabled) {
            ok.setBackgroundResource(R.drawable.app_shape_ellipse_primary);
        } else {
            ok.setBackgroundResource(R.drawable.app_shape_ellipse_deep_gray);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 500 is only the counter's displayed maximum; nothing shown here limits how much the
        // EditText accepts.
        countText.setMaxLength(500);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, deletions included, is forwarded untrimmed; the presenter trims it
                // and decides both the counter value and whether submit is allowed.
                getPresenter().onContentChanged(s.toString());
            }
        });
        // Starts disabled because the presenter only updates the button after the first text
        // change.
        setSubmitEnabled(false);
        KeyboardUtils.showKeyboardDelayed(input);
    }

    @Override
    public void setCurrentLength(int length) {
        countText.setCurrentLength(length);
    }

    @OnClick(R.id.ok)
    void onOkClick() {
        getPresenter().submitAppeal();
    }

    @Override
    public void onBack2() {
        // Hides the keyboard before leaving, since initData opened it on input.
        KeyboardUtils.hideKeyboardAndClearFocus(input);
        super.onBack2();
    }
}
