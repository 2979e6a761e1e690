package com.belvivia.shanyi.feature.launch.splash;

import android.os.Bundle;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.AppInfo;

public class SplashFragment extends PassiveDialogFragment<SplashContract.Presenter> implements
        SplashContract.SplashView {

    private TextView copyrightView;

    public SplashFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_launch_splash);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        copyrightView.setText(AppInfo.getCopyright());
    }

    @Override
    public void initView() {
        super.initView();
        copyrightView = findView(R.id.copyright);
    }
}
