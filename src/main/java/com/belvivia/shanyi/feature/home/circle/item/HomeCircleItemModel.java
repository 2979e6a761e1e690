/*
 * Wraps one Circle as a list item tied to the circle home layout.
 */
package com.belvivia.shanyi.feature.home.circle.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.Circle;

/**
 * 圈子。
 */
public class HomeCircleItemModel extends LinkedItem {
    /**
     * May be null, in which case the presenter renders nothing for the row.
     */
    private Circle circle;

    public HomeCircleItemModel(Circle circle) {
        setLayoutId(R.layout.app_item_circle_home);
        this.circle = circle;
    }

    public Circle getCircle() {
        return circle;
    }
}
