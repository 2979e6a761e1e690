/*
 * List item model for one row of the sign-in ranking. It fixes the row layout to
 * app_item_signin_rank and carries the account-package ranking record that the row presenter
 * reads.
 */
package com.belvivia.shanyi.feature.user.account.rank;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class SignInRankItem extends LinkedItem {

    private com.belvivia.shanyi.feature.user.account.SignInRankItem info;

    public SignInRankItem(com.belvivia.shanyi.feature.user.account.SignInRankItem info) {
        setLayoutId(R.layout.app_item_signin_rank);
        this.info = info;
    }

    public com.belvivia.shanyi.feature.user.account.SignInRankItem getInfo() {
        return info;
    }

    public void setInfo(com.belvivia.shanyi.feature.user.account.SignInRankItem info) {
        this.info = info;
    }
}
