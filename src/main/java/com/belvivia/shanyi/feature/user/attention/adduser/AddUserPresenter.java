/*
 * Loads pages for the user search screen from the account service and reacts to keyword changes
 * from the view. The keyword stored in the model decides which request runs, so search,
 * updateKeyword and clear each set it before reloading.
 */
package com.belvivia.shanyi.feature.user.attention.adduser;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class AddUserPresenter extends CollectionPresenter<AddUserContract.AddUserView, AddUserModel, PageView> implements AddUserContract.Presenter {


    @Override
    protected void loadPage(int page) {
        // A null or empty keyword loads getItemRecordPage by page number; otherwise getTagPage
        // takes the keyword and the page. Both results feed a CollectionLoader bound to this
        // presenter.
        if (TextUtils.isEmpty(getModel().getKeyword())) {
            AppServices.getAccountService().getItemRecordPage(page).subscribe(new CollectionLoader<>(this));
        } else {
            AppServices.getAccountService().getTagPage(getModel().getKeyword(), page).subscribe(new CollectionLoader<>(this));
        }
    }

    @Override
    public void clear() {
        getModel().setKeyword("");
        onRefreshData();
    }


    @Override
    public void search(String keyword) {
        getModel().setKeyword(StringUtils2.trim(keyword));
        // Button visibility is tested on the untrimmed text passed in, while the model stores the
        // trimmed copy.
        if (TextUtils.isEmpty(keyword)) {
            getView().setCleanVisible(false);
        } else {
            getView().setCleanVisible(true);
        }
        refresh();
    }

    @Override
    public void updateKeyword(String keyword) {
        getModel().setKeyword(StringUtils2.trim(keyword));
        refresh();
    }

    @Override
    public void onSearch() {
        // Reloads with the keyword the model already holds; it does not read the input field.
        onRefreshData();
    }
}
