/*
 * Holds the flat list of ranking items for the carousel together with state derived from it.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

import java.util.ArrayList;

public class IndexRankItemModel extends LinkedItem {
    /**
     * Flat list as supplied; the presenter splits it into pages of three.
     */
    private ArrayList<IndexHomeData.IndexItem> items;
    /**
     * One cover URL per page, filled in by the presenter on attach, and used for the blurred
     * background.
     */
    private ArrayList<String> titles;
    /**
     * Starting page handed to the page adapter; it stays 0 unless set.
     */
    private int position = 0;

    public IndexRankItemModel() {
        setLayoutId(R.layout.app_item_chaka_index);
    }

    public ArrayList<IndexHomeData.IndexItem> getItems() {
        return items;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public int getPosition() {
        return position;
    }

    public void setItems(ArrayList<IndexHomeData.IndexItem> items) {
        this.items = items;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
