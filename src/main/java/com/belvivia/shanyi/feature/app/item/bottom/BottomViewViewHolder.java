/*
 * View holder for the footer layout; it adds nothing beyond the base AbstractViewHolder and the
 * footer view contract.
 */
package com.belvivia.shanyi.feature.app.item.bottom;

import android.view.View;

import com.belvivia.arch.app.collection.AbstractViewHolder;

public class BottomViewViewHolder extends AbstractViewHolder<BottomViewItemContract.Presenter> implements BottomViewItemContract.ItemView {
    public BottomViewViewHolder(View itemView) {
        super(itemView);
    }
}
