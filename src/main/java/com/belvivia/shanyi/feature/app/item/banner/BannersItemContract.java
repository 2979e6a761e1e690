/*
 * Connects a banner row's presenter with its view holders. The view shows a looping banner list,
 * the current page and a last-game history entry, and starts or pauses rolling. The presenter
 * receives banner clicks, page changes and the history entry's open and dismiss actions.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import com.belvivia.arch.app.collection.ItemContract;

import java.util.List;

public interface BannersItemContract {

    interface Presenter extends ItemContract.Presenter {


        void onItemClick2(int position);

        void onChaseClick();

        void onChaseCancel();

        void onPageSelected(int position);
    }

    interface ItemView extends ItemContract.ItemView {

        void showBanners(List<BannerInfo> items);

        void setCurrentPage(int position);

        void showHistory(String game, boolean selected);

        void startRolling();

        void pause();

    }

}
