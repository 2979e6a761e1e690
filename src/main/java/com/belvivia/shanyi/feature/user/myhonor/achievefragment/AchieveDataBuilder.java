/*
 * Builds the list rows for a loaded page of per-game achievement records. It picks one of two row
 * layouts depending on whether params were passed.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveItem;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;
import com.belvivia.shanyi.api2.Constants;

import java.util.List;

public class AchieveDataBuilder extends CollectionModel<PagedList<GameAchieveModel>> {
  private List<GameAchieveModel> gameAchievements;

  @Override
  protected void bindData(PagedList<GameAchieveModel> data, List<CollectionItem> items) {
    // -1 marks the no-params case. When params exist but lack the uid key, the value becomes 0
    // rather than -1, so that case also gets the second layout.
    int userId = -1;
    if (hasParams()) {
      userId = getParams().getInt(Constants.EXTRA_UID, 0);
    }
    // The field is replaced with each bound page. An empty page adds no items.
    gameAchievements = data.getList();
    for (int i = 0; i < gameAchievements.size(); i++) {
      CollectionItem item = new GameAchieveItem(gameAchievements.get(i), userId);
      if(userId == -1) {
        item.setLayoutId(R.layout.app_item_game_achieve);
      } else {
        item.setLayoutId(R.layout.app_item_game_achieve_ta);
      }
      items.add(item);
    }
  }
}
