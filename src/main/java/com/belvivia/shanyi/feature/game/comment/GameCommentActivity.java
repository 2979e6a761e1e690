/*
 * Hosts a single GameCommentFragment in a PassiveActivity. The constructor declares three extras,
 * keyed by GameExtras constants: an int id, a String name and an int type.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.ExtraField;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.game.GameExtras;

public class GameCommentActivity extends PassiveActivity<Contracts.Presenter> {

    public GameCommentActivity() {
        addExtra(new ExtraField(GameExtras.ID, "id", int.class));
        addExtra(new ExtraField(GameExtras.NAME, "name", String.class));
        addExtra(new ExtraField(GameExtras.TYPE, "type", int.class));
    }

    @Override
    protected void addFragments(FragmentTransaction transaction) {
        // The comment fragment is added before super.addFragments runs on the same transaction.
        addFragment(new GameCommentFragment());
        super.addFragments(transaction);
    }
}
