// Stand-in (not the real library): replaces DiscreteScrollView's transform.DiscreteScrollItemTransformer, which is not served.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /**
     * @param item     an item view
     * @param position its distance from the centre in items, from -1 (one to the left) to 1
     */
    void transformItem(View item, float position);
}
