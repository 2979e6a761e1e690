/*
 * List item that carries one SignInInfo. The constructor always sets the sign-in item layout, so
 * every instance uses that layout no matter what data it holds.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.account.SignInInfo;

public class SignInItem extends LinkedItem {
    private SignInInfo data;

    public SignInItem(SignInInfo data) {
        setLayoutId(R.layout.app_item_sign_in);
        this.data = data;
    }

    public SignInInfo getData() {
        return data;
    }

    public void setData(SignInInfo data) {
        this.data = data;
    }
}
