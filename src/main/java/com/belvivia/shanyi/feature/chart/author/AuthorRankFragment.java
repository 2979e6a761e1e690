/*
 * Hosts the author ranking in a collection dialog fragment whose presenter is the
 * AuthorRankContract presenter.
 */
package com.belvivia.shanyi.feature.chart.author;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.user.item.UserItemAdapter;

public class AuthorRankFragment extends CollectionDialogFragment<AuthorRankContract.Presenter> implements AuthorRankContract.AuthorRankView {

    /**
     * Registers the three item adapter types the list can render, including those for the text tip
     * and user items that AuthorRankAdapter builds.
     */
    public AuthorRankFragment() {
        addCollectionType(DividerAdapter.class);
        addCollectionType(UserItemAdapter.class);
        addCollectionType(TextViewItemAdapter.class);

    }
}
