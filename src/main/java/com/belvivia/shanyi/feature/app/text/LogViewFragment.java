/*
 * A dialog fragment that shows the text handed over by LogViewPresenter in a link-aware text view.
 * The layout and default title are set in the instance initializer. onCreate can replace the title
 * with the "type" argument. showText hides the view when the text is empty and otherwise forwards
 * tapped URLs to the presenter.
 */
package com.belvivia.shanyi.feature.app.text;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.text.WebUrlTextView;
import com.belvivia.shanyi.R;

public class LogViewFragment extends PassiveDialogFragment<LogViewContract.Presenter>
        implements LogViewContract.LogContentView {

    private WebUrlTextView logView;

    {
        getAppConfig().setTitleRes(R.string.author_notice);
        getAppConfig().setLayoutId(R.layout.app_activity_text_view);
    }

    @Override
    public void initView() {
        super.initView();
        logView = findView(R.id.log);
    }

    /**
     * Empty or null text hides the view entirely. The URL listener is attached only when text is
     * shown.
     */
    @Override
    public void showText(String text) {
        if (TextUtils.isEmpty(text)) {
            logView.setVisibility(View.GONE);
        } else {
            logView.setVisibility(View.VISIBLE);
            logView.setOnUrlClickListener(url -> getPresenter().openUrl(url));
            logView.setText(text);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument defaults to an empty string, so the default title is kept when no "type" is
        // passed.
        String type = getArgument("type", "");
        if (!StringUtils2.isEmpty(type)) {
            setToolbarTitle(type);
        }
    }

}
