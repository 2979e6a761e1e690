/*
 * Sets up the fans list screen: its own-fans title, layout, empty-state text and icon, and the
 * adapter that builds its rows. onCreate may switch the title to the other-user variant. That
 * happens only when the user id argument is a positive number that differs from the signed-in
 * user's id.
 */
package com.belvivia.shanyi.feature.user.attention.fans;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.user.attention.item.AttentionAdapter;

public class FansFragment extends CollectionFragment<FansContract.Presenter> implements
        FansContract.FansView {

    public FansFragment() {
        getConfig().setTitleRes(R.string.my_fans);
        getConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getDefaultState().setMessage("粉丝空空如也~");
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(AttentionAdapter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String uid = getArguments().getString(Constants.EXTRA_UID);
            // A missing or empty id keeps the own-fans title set in the constructor.
            if (StringUtils2.isEmpty(uid)) {
                return;
            }
            // Integer.parseInt throws NumberFormatException for a non-numeric id such as "abc". An
            // id of "0" or a negative id keeps the own title, and so does the signed-in user's own
            // id.
            if (Integer.parseInt(uid) > 0 && !AccountManager.isCurrentUserIdString(uid)) {
                getConfig().setTitleRes(R.string.ta_fans);
            }
        }
    }
}
