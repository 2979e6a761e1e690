package com.belvivia.shanyi.feature.app.event;

import com.belvivia.shanyi.feature.main.index.IndexModule;

/**
 * Event payload carrying a count, a position and the IndexModule it targets.
 */
public class TabEntry {

    private int count;
    private int position;
    private IndexModule target;

    public TabEntry(int count, int position, IndexModule target) {
        this.count = count;
        this.position = position;
        this.target = target;
    }

    public int getCount() {
        return position;
    }

    public IndexModule getTarget() {
        return target;
    }

    public int getPosition() {
        return count;
    }
}
