/*
 * Holds the first password entry until the confirm entry is compared against it.
 */
package com.belvivia.shanyi.feature.user.profile.child.open;

import com.belvivia.arch.core.Model;

public class ChildOpenState extends Model {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
