/*
 * View holder for the blank layout; it adds nothing to AbstractViewHolder and implements the empty
 * BlankItemView interface.
 */
package com.belvivia.arch.app.collection.blank;

import android.view.View;

import com.belvivia.arch.app.collection.AbstractViewHolder;

/**
 * @apiNote 空白视图
 */
public class BlankViewHolder extends AbstractViewHolder<BlankItemContract.Presenter> implements BlankItemContract.BlankItemView {

    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
