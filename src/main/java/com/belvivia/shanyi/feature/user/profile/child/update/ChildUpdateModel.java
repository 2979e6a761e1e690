/*
 * Holds the new password from the second step until the third step compares against it.
 */
package com.belvivia.shanyi.feature.user.profile.child.update;

import com.belvivia.arch.core.Model;

public class ChildUpdateModel extends Model {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
