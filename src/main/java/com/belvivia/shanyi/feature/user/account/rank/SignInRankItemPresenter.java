/*
 * Presenter for one ranking row. In the normal state it reads the place, avatar, user name and
 * total from the item's record and passes them to the row view.
 */
package com.belvivia.shanyi.feature.user.account.rank;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class SignInRankItemPresenter extends ItemPresenter<SignInRankItemContract.SignInRankView, SignInRankItem, PageView> implements SignInRankItemContract.Presenter {
    @Override
    protected void onNormalState() {
        getView().showRank(getModel().getInfo().getSort());
        getView().showUser(getModel().getInfo().getAvatar(), getModel().getInfo().getUserName());
        getView().showTotal(getModel().getInfo().getTotal());
    }
}
