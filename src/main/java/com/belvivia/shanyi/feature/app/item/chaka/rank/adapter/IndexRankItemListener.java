/*
 * Callback for a tap on a ranked entry, carrying its numeric id.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.adapter;

public interface IndexRankItemListener {

    /**
     * 条目点击
     */
    void onItemClick(int id);
}
