/*
 * Model holding the launch route that RouteCallback switches on; route starts at 0, which matches
 * none of the three constants.
 */
package com.belvivia.shanyi.feature.launch;

import com.belvivia.arch.core.Model;

public class LaunchRoute extends Model {

    public static final int ROUTE_SPLASH = 1;
    public static final int ROUTE_AD = 2;
    public static final int ROUTE_GUIDE = 3;

    private int route;

    public int getRoute() {
        return route;
    }

    public void setRoute(int route) {
        this.route = route;
    }
}
