/*
 * Binds an avatar list item by copying the model's avatar URL and optional state into the view,
 * and opens the user's page on click.
 */
package com.belvivia.shanyi.feature.homepage.avatar;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;

public class AvatarItemPresenter extends
        ItemPresenter<AvatarItemContract.AvatarItemView, AvatarItemModel, PageView>
        implements AvatarItemContract.Presenter {
    @Override
    protected void onBind() {
        String avatarUrl = getModel().getAvatarUrl();
        getView().setAvatarUrl(avatarUrl);
        String avatarUrlState = getModel().getAvatarState();
        // The state is shown only when the model provides a value
        getView().setAvatarState(!StringUtils2.isEmpty(avatarUrlState), avatarUrlState);
    }

    @Override
    public void onItemClick(int position) {
        // Concatenating with an empty string turns the user id into the string that openUserPage
        // takes; the clicked position is not used.
        getItemContext().openUserPage("" + getModel().getUserId());
    }
}
