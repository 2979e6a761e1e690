/*
 * Shows the invite page as a BrowserFragment given the app_fragment_invite layout, with the invite
 * button living inside that fragment's view. The button is looked up and given this activity as
 * click listener on every resume, because it belongs to the fragment's layout. Clicks open the
 * presenter's invite-code dialog, and the presenter decides whether the button is shown.
 */
package com.belvivia.shanyi.feature.user.invite;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.browser.BrowserFragment;

public class InviteActivity extends PassiveActivity<InviteContract.Presenter> implements
        InviteContract.InviteView, View.OnClickListener {

    private BrowserFragment browserFragment;
    private TextView inviteButton;

    @Override
    public void setInviteButtonVisible(boolean visible) {
        ViewUtils.setVisible(inviteButton, visible);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        browserFragment = new BrowserFragment();
        // Hands the invite layout id to the fragment as an int argument under the arch layout-id
        // key.
        browserFragment.putIntArg("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_invite);
        setFragment(browserFragment);
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public void onClick(View v) {
        // Only the invite button is handled. Clicks from any other view fall into the empty
        // default.
        switch (v.getId()) {
            case R.id.invite:
                getPresenter().showInviteDialog(InviteActivity.this);
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early when addFragmentToTransaction has not created the fragment yet, since
        // there is nothing to search.
        if (browserFragment == null) {
            return;
        }
        inviteButton = (TextView) browserFragment.findView(R.id.invite);
        ViewUtils.setOnClickListener(inviteButton, this);
    }
}
