/*
 * One list row that holds a user plus three flags for its button: add mode, whether the user is
 * already added in that mode, and whether the button may show at all. visible starts true and
 * added starts false, and the constructor sets the attention row layout.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class AttentionItem extends LinkedItem {

    private UserInfo user;
    private boolean addMode;
    /**
     * The view holder reads this only when addMode is true.
     */
    private boolean added;
    /**
     * The presenter hides the button when this is false, and also when the row shows the signed-in
     * user.
     */
    private boolean visible = true;

    public UserInfo getUser() {
        return user;
    }

    public boolean getAddMode() {
        return addMode;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public AttentionItem(UserInfo user, boolean addMode) {
        super();
        setLayoutId(R.layout.app_item_attention);
        this.user = user;
        this.addMode = addMode;
    }
}
