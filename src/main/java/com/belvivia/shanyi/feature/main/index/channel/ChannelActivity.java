/*
 * Hosts ChannelFragment on a titled page and routes the header action button and back navigation
 * to it. The fragment sets the action text to 完成 ("done") while editing and 编辑 ("edit") otherwise.
 * Back presses save the channel order, and the presenter closes the screen once saving succeeds or
 * finds nothing changed.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

/**
 * 频道Activity
 * <p>
 * 我的频道Activity
 */
public class ChannelActivity extends PassiveActivity<Contracts.Presenter> {

    @BindView(R.id.channel_action)
    TextView actionText;

    /**
     * Null until addFragmentToTransaction runs, hence the null checks before every use.
     */
    private ChannelFragment fragment;


    {
        getPageConfig().setTitleRes(R.string.channel_title);
        getPageConfig().setBackgroundColor(R.color.gray_pay_bg);
        getPageConfig().setLayoutId(R.layout.app_activity_channel);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        fragment = new ChannelFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

    public void updateActionText(boolean isEdit) {
        if (isEdit) {
            actionText.setText("完成");
        } else {
            actionText.setText("编辑");
        }

    }

    @Override
    public void onBack2() {
        if (fragment != null) {
            fragment.saveChannels();
        }
    }

    @OnClick(R.id.channel_action)
    void onActionClicked() {
        if (fragment != null) {
            fragment.toggleEditMode();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null) {
                fragment.saveChannels();
                // Super is skipped, so the default back handling does not close the page here;
                // closing is left to the save path.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
