/*
 * Onboarding image pager shown as a dialog. The "new" argument, default true, picks the image
 * array: new users get feature_new, and others get feature_update plus two pref flags. The
 * indicator and the matching enter button swap as the user reaches the last page. Tapping either
 * button tells the presenter which guide finished, based on newUser.
 */
package com.belvivia.shanyi.feature.launch.guide;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.image.ImagePagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 引导信息
 */
public class GuideFragment extends PassiveDialogFragment<GuideContract.Presenter>
        implements GuideContract.View2, View.OnClickListener {

    private ViewPager pager;
    private CirclePageIndicator indicator;
    private ImagePagerAdapter adapter;
    private View enterButton;
    private View updateEnterButton;

    /**
     * feature_new is chosen exactly when newUser is true, so checking guideArrayRes and checking
     * newUser pick the same branch.
     */
    private boolean newUser;
    private int guideArrayRes = R.array.feature_update;

    public GuideFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_launch_guide);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        newUser = getArgument("new", true);

        if (newUser) {
            guideArrayRes = R.array.feature_new;
        } else {
            // Only the update guide writes these flags: user_login_ed in the shanyi_launch file
            // and user.update.version in the default prefs.
            SharedPrefs.putBooleanInFile("shanyi_launch", "user_login_ed", true);
            SharedPrefs.putBoolean2("user.update.version", true);
        }

        adapter = new ImagePagerAdapter(getContext(), guideArrayRes);
        pager.setAdapter(adapter);

        // With only one page no page change ever happens, so the enter button is shown and the
        // indicator hidden here up front.
        if (adapter.getCount() == 1) {
            ViewUtils.setVisible(indicator, false);
            if (guideArrayRes == R.array.feature_update) {
                ViewUtils.setVisible(updateEnterButton, true);
            } else {
                ViewUtils.setVisible(enterButton, true);
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example with three images: position 2 is the last page, so the indicator hides
                // and the enter button appears. Swiping back to position 1 reverses both.
                boolean lastPage = position == adapter.getCount() - 1;
                ViewUtils.setVisible(indicator, !lastPage);
                if (guideArrayRes == R.array.feature_update) {
                    ViewUtils.setVisible(updateEnterButton, lastPage);
                } else {
                    ViewUtils.setVisible(enterButton, lastPage);
                }
            }
        });
        indicator.setViewPager(pager);
        enterButton.setOnClickListener(this);
        updateEnterButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        pager = findView(R.id.pager);
        indicator = findView(R.id.indicator);
        enterButton = findView(R.id.tv_enter);
        updateEnterButton = findView(R.id.update_enter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter:
            case R.id.update_enter:

                if (newUser) {
                    getPresenter().finishNewUserGuide();
                } else {
                    getPresenter().finishUpdateGuide();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full-screen mode is applied only when the fragment is actually showing as a dialog.
        if (getDialog() != null) {
            ImmersionBar.with(this)
                    .fullScreen(true)
                    .init();
        }
    }
}
