/*
 * Model for the sign-in list. SignInPresenter stores the fetched SignInInfo and the current rank
 * type here, and bindData turns each loaded page into list items. The first bind after info
 * arrives adds four header items and marks the model loaded. Later binds only append rank rows.
 * Setting loaded back to false, as the presenter does after a new sign-in, makes the next bind add
 * the header again.
 */
package com.belvivia.shanyi.feature.user.account;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.account.calendar.CalendarSignInModel;
import com.belvivia.shanyi.feature.user.account.rankinfo.RankInfoItem;
import com.belvivia.shanyi.feature.user.account.signin.SignInItem;

import java.util.List;

public class SignInCollection extends CollectionModel<PagedList<SignInRankItem>> {

    /**
     * Rank id used for the records request. The presenter updates it when a RankRefreshEvent
     * succeeds.
     */
    private int rankType;
    /**
     * True once the four header items have been added, so they are not added twice.
     */
    private boolean loaded;
    private SignInInfo info;

    public SignInCollection() {
        setCapacity(2);
        getMoreState().setLayoutId(R.layout.app_item_more_match);
    }

    public int getRankType() {
        return rankType;
    }

    public SignInInfo getInfo() {
        return info;
    }


    public boolean isLoaded() {
        return loaded;
    }


    @Override
    protected void bindData(PagedList<SignInRankItem> data, List<CollectionItem> items) {
        // The header order is fixed: sign-in, calendar, divider, rank info. SignInPresenter relies
        // on rank rows starting at index 4. This step also copies the availability flag to
        // AccountManager.
        if (!loaded && info != null) {
            setLoaded(true);
            AccountManager.getInstance().setSignInStatus(info.isAvailable());
            items.add(new SignInItem(info));
            items.add(new CalendarSignInModel(info));
            items.add(DividerItemModel.TRANSPARENT);
            items.add(new RankInfoItem(info));
        }
        // Wraps each raw SignInRankItem in the rank package's list item of the same simple name.
        if (loaded && items != null) {
            for (SignInRankItem signInRankItem : data.getList()) {
                items.add(new com.belvivia.shanyi.feature.user.account.rank.SignInRankItem(signInRankItem));
            }
        }
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setInfo(SignInInfo info) {
        this.info = info;
    }

}
