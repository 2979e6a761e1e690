/*
 * Shows the achievement list in a collection dialog fragment. It registers the row adapter, sets
 * the empty-state message, icon and layout, and wires the share button to the presenter.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveAdapter;

/**
 * 成就的 Fragment
 *
 */
public class AchieveFragment extends CollectionDialogFragment<AchieveContract.Presenter> implements
        AchieveContract.AchieveView {

  public AchieveFragment() {
    addCollectionType(GameAchieveAdapter.class);
    getDefaultState().setMessageRes(R.string.achievement_empty);
    getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
    getAppConfig().setLayoutId(R.layout.app_fragment_collection_rect_big_share_window);
  }

  @Override
  public void initData(Bundle bundle) {
    super.initData(bundle);
    // Without arguments, the share button's visibility and click handler are left untouched.
    if (getArguments() != null) {
      TextView share = findView(R.id.share);
      // A "user" argument of "ta" hides the share button. Any other value, including the default
      // returned when the key is absent, shows it and routes clicks to share.
      String type = (String) getArgument("user", "");
      if ("ta".equals(type)) {
        ViewUtils.setVisible(share, false);
      } else {
        ViewUtils.setVisible(share, true);
        ViewUtils.setOnClick(share, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            getPresenter().share();
          }
        });
      }
    }
  }
}
