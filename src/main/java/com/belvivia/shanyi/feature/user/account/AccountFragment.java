/*
 * Shows the sign-in screen as a full-bleed list of sign-in, calendar, rank and rank-info rows,
 * with a rule link and a back-to-top button. The views are looked up in findViews, and initViews
 * then wires their clicks and a scroll listener. That listener shows the back-to-top button once
 * the list has scrolled deep enough. Clicks on the rule link go to the presenter, and the
 * back-to-top button scrolls the list to the start.
 */
package com.belvivia.shanyi.feature.user.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItem;
import com.belvivia.shanyi.feature.user.account.calendar.CalendarItem;
import com.belvivia.shanyi.feature.user.account.rank.RankItem;
import com.belvivia.shanyi.feature.user.account.rankinfo.RankInfoItem;
import com.belvivia.shanyi.feature.user.account.signin.SignInItem;

public class AccountFragment extends
        CollectionFragment<AccountContract.Presenter> implements
        View.OnClickListener, AccountContract.AccountView {

    private TextView signInRule;

    private View signInTop;

    public AccountFragment() {
        // Immersive mode lets content draw under the status bar, so the app bar is fitted to it in
        // findViews.
        setImmersive(true);
        getConfig().setTitleRes(R.string.sign_in_title);
        getConfig().setLayoutId(R.layout.app_fragment_signin);
        getConfig().setBackgroundColor(android.R.color.white);
        getConfig().setNavIconRes(R.drawable.app_toolbar_back_white);

        addItemType(SignInItem.class);
        addItemType(DividerItem.class);
        addItemType(CalendarItem.class);
        addItemType(RankItem.class);
        addItemType(RankInfoItem.class);
    }

    @Override
    public void findViews() {
        super.findViews();
        signInRule = findView(R.id.sign_in_rule);
        signInTop = findView(R.id.sign_in_top);
        DimenUtils.fitStatusBar(findView(R.id.appbar));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both targets were looked up in findViews, so this relies on that running first.
        ViewUtils.setOnClickListener(signInRule, this);
        ViewUtils.setOnClickListener(signInTop, this);
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // The cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                // Only a first visible position above 10 shows the button: position 10 hides it
                // and 11 shows it. It is re-evaluated only when the scroll state changes.
                ViewUtils.setVisible(signInTop, firstItem > 10);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_rule :
                getPresenter().showSignInRule();
                break;
            case R.id.sign_in_top :
                scrollToPosition(0);
                // Hidden right away because the jump to the top does not wait for a scroll-state
                // change to hide it.
                ViewUtils.setVisible(signInTop, false);
                break;
            default :
                break;
        }
    }

}
