/*
 * Builds the about page. The constructor sets the layout and title, initView assigns the seven
 * view fields, and initData then attaches the click and long-click handlers. The presenter fills
 * the version text through showVersion. Each of the four contact rows passes the trimmed text of
 * its inner label to the presenter, which opens it through the router. A long press on the icon
 * shows a toast with build details.
 */
package com.belvivia.shanyi.feature.settings.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.AppInfo;

public class AboutActivity extends PassiveActivity<AboutContract.Presenter> implements AboutContract.View2, View.OnClickListener {

    private View businessView;
    private View customerView;
    private View weiboView;
    private View groupView;
    private TextView versionView;
    private TextView bottomView;
    private ImageView iconView;

    /**
     * Runs in the constructor, so the layout and title are configured before any lifecycle
     * callback of this activity runs.
     */
    public AboutActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_about);
        getPageConfig().setTitleRes(R.string.about_shanyi);
    }

    @Override
    public void showVersion(String version) {
        // Called from the presenter. versionView is assigned in initView, so this needs initView
        // to have run first.
        versionView.setText(version);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        businessView.setOnClickListener(this);
        customerView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        groupView.setOnClickListener(this);
        bottomView.setText(AppInfo.getDisplayText());
        // The toast text combines fixed label and value literals with the channel from
        // DeviceUtils. Returning false leaves the long press unconsumed.
        iconView.setOnLongClickListener(view -> {
            StringBuilder builder = new StringBuilder();
            builder.append("构建时间:").append("0924").append("\n");
            builder.append("渠道号:").append(DeviceUtils.getChannel(this)).append("\n");
            builder.append("版本号:").append("41").append("\n");
            builder.append("构建类型:").append("release");
            ToastHelper.showMessage(builder.toString());
            return false;
        });
    }

    @Override
    public void initView() {
        businessView = findView(R.id.business);
        customerView = findView(R.id.customer);
        weiboView = findView(R.id.weibo);
        groupView = findView(R.id.group);
        versionView = findView(R.id.version);
        bottomView = findView(R.id.bottom);
        iconView = findView(R.id.icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business:
                TextView businessTextView = ViewUtils.findViewById(businessView, R.id.business_mail);
                getPresenter().openLink(businessTextView.getText().toString().trim());
                break;
            case R.id.weibo:
                TextView weiboTextView = ViewUtils.findViewById(weiboView, R.id.weibo_number);
                getPresenter().openLink(weiboTextView.getText().toString().trim());

                break;
            case R.id.customer:
                TextView customerTextView = ViewUtils.findViewById(customerView, R.id.customer_qq);
                getPresenter().openQq(customerTextView.getText().toString().trim());
                break;
            case R.id.group:
                TextView groupTextView = ViewUtils.findViewById(groupView, R.id.group_number);
                getPresenter().openLink(groupTextView.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
