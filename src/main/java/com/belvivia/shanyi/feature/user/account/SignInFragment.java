/*
 * Renders the sign-in screen as a collection list with five item types, a custom toolbar and a
 * go-to-top button. Scrolling fades the toolbar from transparent to a solid color over the first
 * 80 dp. It shows the go-to-top button once the first visible item is past position 10. The rule
 * button opens a bottom dialog whose two choices call back into the presenter. View fields and
 * click methods are bound by SignInFragment_ViewBinding.
 */
package com.belvivia.shanyi.feature.user.account;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.account.calendar.CalendarSignInItemType;
import com.belvivia.shanyi.feature.user.account.dialog.SigInBottomDialog;
import com.belvivia.shanyi.feature.user.account.rank.SignInRankAdapter;
import com.belvivia.shanyi.feature.user.account.rankinfo.RankInfoAdapter;
import com.belvivia.shanyi.feature.user.account.signin.SignInAdapter;

public class SignInFragment extends CollectionFragment<SignInContract.Presenter> implements SignInContract.View2 {

    @BindView(R.id.sign_in_goto_top)
    View gotoTop;

    @BindView(R.id.sign_in_toolbar)
    View toolbar;

    /**
     * Each registered type adapts one kind of item that SignInCollection or the presenter puts in
     * the list.
     */
    public SignInFragment() {
        // Load-more itself is switched on by the presenter's model.
        getConfig().setLayoutId(R.layout.app_fragment_signin);
        getConfig().setBackgroundColor(android.R.color.white);
        getConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        addCollectionType(SignInAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(CalendarSignInItemType.class);
        addCollectionType(SignInRankAdapter.class);
        addCollectionType(RankInfoAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.addStatusBarPadding(toolbar);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas, kept for the life of this listener instance.
            private int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Worked example: on a 3x density screen, 80 dp is 240 px, so an offset of 120 px
                // gives rate 0.5 and a blend with alpha near half.
                float scrollRate = DimenUtils.dpToPx(80f);//滑动的距离越大，色彩越不透明，滑动多少的距离为不透明
                scrollOffset += dy;
                float rate;
                // Clamps rate to the range 0 to 1. Any negative offset counts as the top.
                if (scrollOffset < 0) {
                    rate = 0;
                } else if (scrollOffset > scrollRate) {
                    rate = 1f;
                } else {
                    rate = scrollOffset / scrollRate;
                }
                ArgbEvaluator evaluator = new ArgbEvaluator();
                // Start is 0, which is fully transparent, so the alpha rises with rate toward the
                // opaque end color.
                Integer startColor = 0;
                Integer endColor = Color.parseColor("#3DC4CC");
                Integer color = (Integer) evaluator.evaluate(rate, startColor, endColor);
                toolbar.setBackgroundColor(color);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Assumes a LinearLayoutManager; any other manager fails the cast. The button
                // shows only when the first visible position is 11 or more, and the check runs
                // only on scroll-state changes.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                ViewUtils.setVisibleOrGone(gotoTop, firstVisibleItemPosition > 10);
            }


        });
    }


    @OnClick(R.id.sign_in_back)
    void backClick() {
        finish();
    }

    @OnClick(R.id.sign_in_goto_top)
    void onGotoTopClick() {
        scrollToPosition(0);
        ViewUtils.setVisibleOrGone(gotoTop, false);
    }

    @OnClick(R.id.sign_in_rule)
    void onRuleClick() {
        // Creates a new dialog per click. Its listener forwards to the presenter, which opens the
        // rule page or the records page.
        SigInBottomDialog dialog = new SigInBottomDialog();
        dialog.setListener(new SigInBottomDialog.Listener() {
            @Override
            public void onRuleClick() {
                getPresenter().showRule();
            }

            @Override
            public void onRecordsClick() {
                getPresenter().openSignInRecord();
            }
        });
        // Shown on the activity's fragment manager with no tag.
        dialog.show(requireActivity().getSupportFragmentManager(), null);
    }
}
