/*
 * Wraps one Interaction as a collection item, using the same layout id that InteractionAdapter
 * registers for its holder.
 */
package com.belvivia.shanyi.feature.app.item.interaction;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;

public class InteractionItem extends CollectionItem {

    private Interaction item;

    public InteractionItem(Interaction item) {
        setLayoutId(R.layout.app_item_interaction);
        this.item = item;
    }

    public Interaction getItem() {
        return item;
    }


}
