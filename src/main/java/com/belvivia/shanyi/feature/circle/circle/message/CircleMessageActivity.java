/*
 * Hosts the circle message page. The constructor sets the title and the layout and maps the
 * message extra. onCreateFragments installs a CircleMessageFragment before the base class handles
 * the transaction.
 */
package com.belvivia.shanyi.feature.circle.circle.message;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.ExtraMapping;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageItem;
import com.belvivia.shanyi.feature.user.UserConfig;

public class CircleMessageActivity extends PassiveActivity<Contracts.Presenter> {

    public CircleMessageActivity() {
        getConfig().setTitle(R.string.circle_message);
        getConfig().setLayoutId(R.layout.app_activity_game_tag);
        // The KEY_MESSAGE extra is mapped to a MessageItem under the same key, and
        // CircleMessagePresenter reads it from its params under that key and casts it.
        addExtra(new ExtraMapping(UserConfig.KEY_MESSAGE , UserConfig.KEY_MESSAGE , MessageItem.class));
    }

    @Override
    protected void onCreateFragments(FragmentTransaction transaction) {
        setFragment(new CircleMessageFragment());
        super.onCreateFragments(transaction);
    }
}
