/*
 * Hosts one game's fan contribution ranking: it configures the page, wires a help button and a
 * month/total rank spinner, and places a ContributionFragment. It reaches the list only through
 * the event bus: the help button posts ContributionPlaceholder and a spinner choice posts
 * FansRankTypeChangedEvent, both handled by ContributionPresenter. The game id arrives as an int
 * intent parameter.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.SpinnerView;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContributionActivity extends PassiveActivity<Contracts.Presenter> {

    private SpinnerView spinner;

    public ContributionActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_contribution);
        getPageConfig().setTitleRes(R.string.contribution_title);
        getPageConfig().setTitleColor(android.R.color.white);
        getPageConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        getPageConfig().setShowDivider(false);
        getPageConfig().setBackgroundColor(R.color.black_sky_status);
        // Pairs GAME_ID_EXTRA with the name "id" as an int, the value
        // ContributionPresenter.loadPage reads with requireInt.
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        GlideImageLoader.load(findView(R.id.contribution_bg), R.mipmap.app_img_starry_sky);
        ((View) findView(R.id.toolbar_help)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("action_works_contribution_instructions");
                // ContributionPresenter answers this event by opening the ranking help page.
                EventBus2.post(new ContributionPlaceholder());
            }
        });
        spinner = findView(R.id.filter_rank_type_spinner);
        List<String> types = new ArrayList<>();
        types.add("月榜");
        types.add("总榜");
        spinner.setTitle("总榜");
        spinner.setArrowWhite(false);
        spinner.setFocusable(true);
        // Index 1 is preselected to match the title set above.
        spinner.setData(types, 1);
        spinner.setTitleColor(R.color.white);
        spinner.setOnSpinnerListener(new SpinnerView.SpinnerListener() {

            @Override
            public void onOpen() {

            }

            @Override
            public void onItemSelected(int position) {
                spinner.setTitleColor(R.color.white);
                FansRankTypeChangedEvent event = new FansRankTypeChangedEvent();
                // Position 0 selects the monthly rank and any other position selects total; the
                // presenter stores the period and reloads everything.
                if (position == 0) {
                    event.setRankType("month");
                    Analytics.trackEvent("action_works_contribution_m");
                } else {
                    event.setRankType("total");
                    Analytics.trackEvent("action_works_contribution_all");
                }
                EventBus2.post(event);
            }
        });


    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before super so the base transaction has it to add.
        setFragment(new ContributionFragment());
        super.addFragmentToTransaction(transaction);
    }


}
