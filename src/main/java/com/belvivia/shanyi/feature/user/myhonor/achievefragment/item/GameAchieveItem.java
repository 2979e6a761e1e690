/*
 * Carries one game's achievement record and a user id into a row. The constructor sets a default
 * layout that AchieveDataBuilder may replace.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class GameAchieveItem extends LinkedItem {

  private GameAchieveModel achieve;
  /**
   * Holds -1 when no params were given, otherwise the uid from params (0 if absent).
   */
  private int userId;

  public GameAchieveItem(GameAchieveModel achieve, int userId) {
    setLayoutId(R.layout.app_item_game_achieve);
    this.achieve = achieve;
    this.userId = userId;
  }

  public GameAchieveModel getAchieve() {
    return achieve;
  }

  public int getUserId() {
    return userId;
  }
}
