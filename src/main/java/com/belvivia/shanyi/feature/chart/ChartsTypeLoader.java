/*
 * Group model that turns the route's position letter into the tab index ChartsPresenter jumps to.
 */
package com.belvivia.shanyi.feature.chart;

import com.belvivia.arch.app.group.GroupModel;
import com.belvivia.shanyi.feature.app.AppConstants;

public class ChartsTypeLoader extends GroupModel<Void> {


    /**
     * Missing params, a null value, or any letter other than G, R, J, Z or T all give 0. Example:
     * "J" gives 2 (the role tab) and "T" gives 4.
     */
    int getTypeIndex() {
        if (!hasParams()) {
            return 0;
        }
        String position = getParams().getString(AppConstants.EXTRA_POSITION);
        if (position == null) {
            return 0;
        }
        int idx = 0;
        switch (position) {
            case "G":
                idx = 0;
                break;
            case "R":
                idx = 1;
                break;
            case "J":
                idx = 2;
                break;
            case "Z":
                idx = 3;
                break;
            case "T":
                idx = 4;
                break;
        }
        return idx;
    }
}
