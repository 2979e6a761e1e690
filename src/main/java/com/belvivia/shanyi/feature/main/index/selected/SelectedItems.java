package com.belvivia.shanyi.feature.main.index.selected;

import com.belvivia.shanyi.feature.main.index.HotWord;

import java.util.ArrayList;

/**
 * Holds the index hot words that SelectedPresenter posts in renderContent. The list is kept as it was
 * passed.
 */
public class SelectedItems {
    private ArrayList<HotWord> items;

    public SelectedItems(ArrayList<HotWord> items) {
        this.items = items;
    }

    public ArrayList<HotWord> getItems() {
        return items;
    }
}
