/*
 * Hosts the interaction message fragment in a screen whose toolbar title follows the channel type
 * from the launching intent. The constructor registers the type as an int intent parameter and
 * sets a default title and layout. addFragmentToTransaction then installs a new fragment and
 * retitles the toolbar before calling the base method.
 */
package com.belvivia.shanyi.feature.user.message.interaction;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class InteractionMessageActivity extends PassiveActivity<Contracts.Presenter> {
    public InteractionMessageActivity() {
        registerIntentParam(new PageRoute(GameConstants.MESSAGE_CHANNEL_EXTRA,"id", int.class));
        getPageConfig().setTitleRes(R.string.interaction_message);
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new InteractionMessageFragment());
        // A missing extra gives 0, which matches no case below.
        int type = getIntent().getIntExtra(GameConstants.MESSAGE_CHANNEL_EXTRA, 0);
        showTitleByType(type);
        super.addFragmentToTransaction(transaction);
    }

    private void showTitleByType(int type) {
        // A type without a case, such as 8 or 0, keeps the interaction_message title set in the
        // constructor.
        switch (type) {
            case 1:
                setToolbarTitle(ResourceHelper.getStringOrEmpty(R.string.received_comment));
                break;
            case 2:
               setToolbarTitle(ResourceHelper.getStringOrEmpty(R.string.received_favor));
                break;
            case 7:
                setToolbarTitle(ResourceHelper.getStringOrEmpty(R.string.topic_favor));
                break;
            case 6:
                setToolbarTitle(ResourceHelper.getStringOrEmpty(R.string.topic_comment));
                break;
        }
    }
}
