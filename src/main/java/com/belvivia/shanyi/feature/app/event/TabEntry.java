package com.belvivia.shanyi.feature.app.event;

import com.belvivia.shanyi.feature.main.index.IndexModule;

/**
 * Event payload carrying a module id, a channel id and the IndexModule it targets.
 */
public class TabEntry {

    private int moduleId;
    private int channelId;
    private IndexModule target;

    public TabEntry(int moduleId, int channelId, IndexModule target) {
        this.moduleId = moduleId;
        this.channelId = channelId;
        this.target = target;
    }

    public int getChannelId() {
        return channelId;
    }

    public IndexModule getTarget() {
        return target;
    }

    public int getModuleId() {
        return moduleId;
    }
}
