/*
 * Pairs a menu group view that renders a list of IndexIcon entries with a presenter that receives
 * the index of the tapped entry.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.main.index.IndexIcon;

import java.util.List;

public interface MenuContract {


    /**
     * 视图角色
     */
    interface View2 extends ItemContract.ItemView {

        void showMenus(List<IndexIcon> menus);
    }

    /**
     * 逻辑层
     */
    interface Presenter extends ItemContract.Presenter {

        void onMenuClick(int pos);
    }

}
