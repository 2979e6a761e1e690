/*
 * Registers the collection group under the collection title and builds a new
 * GameCollectionFragment each time createFragment runs.
 */
package com.belvivia.shanyi.feature.main.chase.collection;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class GameCollectionPage extends BaseGroup {

    public GameCollectionPage() {
        super();
        setNameResId(R.string.collection);
    }

    @Override
    public Fragment createFragment() {
        return new GameCollectionFragment();
    }
}
