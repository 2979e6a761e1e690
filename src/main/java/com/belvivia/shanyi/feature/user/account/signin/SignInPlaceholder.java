/*
 * Stateless type with only a no-argument constructor.
 */
package com.belvivia.shanyi.feature.user.account.signin;

public class SignInPlaceholder {


    public SignInPlaceholder() {
    }
}
