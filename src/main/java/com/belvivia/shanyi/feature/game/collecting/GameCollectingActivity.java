/*
 * Hosts the collection list fragment under a title that depends on whose collections are shown.
 * The user id arrives as a string intent extra, and onCreate reads it to choose between the
 * default title and the title for another account.
 */
package com.belvivia.shanyi.feature.game.collecting;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.IntentParam;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.user.UserConfig;

public class GameCollectingActivity extends PassiveActivity<Contracts.Presenter> {

    /**
     * Declares the id intent parameter, the layout and the default title before the activity is
     * created, so onCreate only has to override the title.
     */
    public GameCollectingActivity() {
        addIntentParam(new IntentParam(UserConfig.userIdKey, "id", String.class));
        getOptions().setLayoutId(R.layout.app_activity_game_tag);
        getOptions().setTitleId(R.string.my_collect);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays "my collections" unless a positive id belongs to another account. A
        // missing or non-numeric extra reads as 0 and keeps the default.
        if(getIntent().getExtras()!=null) {
            String idExtra = getIntent().getExtras().getString(UserConfig.userIdKey);
            int userId = 0;
            if (idExtra != null) {
                try {
                    userId = Integer.parseInt(idExtra.trim());
                } catch (NumberFormatException e) {
                    userId = 0;
                }
            }
            if (userId > 0 && !AccountManager.isCurrentUser(userId)) {
                setTitle(R.string.ta_collections);
            }
        }
    }
    @Override
    protected void onAddFragment(FragmentTransaction transaction) {
        // The fragment is set first, and then the base class handles the transaction.
        setFragment(new CollectingListFragment());
        super.onAddFragment(transaction);
    }
}
