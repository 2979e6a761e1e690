package com.belvivia.shanyi.feature.user.myhonor;

import com.belvivia.arch.core.Model;

public class HonorTab extends Model {

    private int tab = -1;

    public int getTab() {
        return tab;
    }

    /**
     * Maps the route "id" parameter to a tab index. Without params or an "id" the id is
     * "photoframe", giving 0. An unknown id leaves tab unchanged.
     */
    void resolveTab() {
        String id = "photoframe";
        if (hasParams()) {
            id = getParams().getString("id", id);
        }
        switch (id) {
            case "badge":
                tab = 1;
                break;
            case "photoframe":
                tab = 0;
                break;
            case "achievement":
                tab = 2;
                break;
            case "title":
                tab = 3;
                break;
            default:
                break;
        }
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
