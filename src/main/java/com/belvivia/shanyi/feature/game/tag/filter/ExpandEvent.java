/*
 * Event carrying the new expanded state of the tag filter row, posted by
 * FilterItemPresenter.togglePanel.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import lombok.Data;

@Data
public class ExpandEvent {

    private boolean expand;

    public ExpandEvent(boolean expand) {
        this.expand = expand;
    }
}
