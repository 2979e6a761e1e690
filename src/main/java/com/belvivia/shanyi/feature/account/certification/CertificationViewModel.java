/*
 * Holds the previously logged-in account, which the presenter sets on bind and reads for the
 * account-switch checks.
 */
package com.belvivia.shanyi.feature.account.certification;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.account.UserInfo;

public class CertificationViewModel extends Model {

    private UserInfo account;

    public UserInfo getAccount() {
        return account;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }
}
