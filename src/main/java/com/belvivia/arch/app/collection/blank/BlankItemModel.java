/*
 * Model for the blank collection item; it only sets the blank item layout id.
 */
package com.belvivia.arch.app.collection.blank;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.CollectionItem;

public class BlankItemModel extends CollectionItem {

    public BlankItemModel() {
        setLayoutId(R.layout.app_item_blank);
    }

}
