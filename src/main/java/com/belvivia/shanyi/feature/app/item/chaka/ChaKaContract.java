/*
 * Contract between the chaka row view and its presenter: the view receives the items, the raw type
 * code and a tracking event, and reports clicks back as either an item id or a link.
 */
package com.belvivia.shanyi.feature.app.item.chaka;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

import java.util.ArrayList;

public interface ChaKaContract {

    interface ChaKaView extends ItemContract.ItemView {

        void showItems(ArrayList<IndexHomeData.IndexItem> indexItems, String type, TrackEvent primary);

        void setBackgroundColor(int backgroundColor);
    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * Receives the item id parsed from IndexItem.getItemId and opens that game's detail.
         */
        void openGameDetail(int itemId);

        void openLink(String link);
    }
}
