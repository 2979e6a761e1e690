/*
 * Declares the game detail header row. Its view combines the game item and user info views and
 * adds rating count, favorite and score setters. Its presenter handles score updates and author
 * avatar taps.
 */
package com.belvivia.shanyi.feature.game.detail.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.item.GameItemContract;
import com.belvivia.shanyi.feature.user.UserInfoContract;

public interface DetailItemContract {

    interface View2 extends GameItemContract.View, UserInfoContract.View {

        void setRatingCount(int count);

        void setFavorite(boolean canFavorite);

        void setScore(int score);

    }

    interface Presenter extends ItemContract.Presenter {

        void updateScore(int score);

        void onAuthorAvatarClick(String avatar);

    }

}
