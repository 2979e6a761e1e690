/*
 * Gson-mapped record of one game's achievements: id, name, total and unlocked counts, and the
 * badge list. It is Serializable and is handed whole to the badge detail page.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment.item;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.api2.AchieveBadge;

import java.io.Serializable;
import java.util.List;

public class GameAchieveModel implements Serializable {

  /**
   * Arrives as a string; callers convert it with Integer.valueOf.
   */
  @SerializedName("game_id")
  private String gameId;
  @SerializedName("game_name")
  private String gameName;
  @SerializedName("total")
  private int total;
  @SerializedName("unlock")
  private int unlock;
  /**
   * Gson leaves this null when the key is absent, and GameAchieveItemPresenter checks for null
   * before trimming.
   */
  @SerializedName("list")
  private List<AchieveBadge> list;

  public String getGameId() {
    return gameId;
  }

  public String getGameName() {
    return gameName;
  }

  public List<AchieveBadge> getList() {
    return list;
  }

  public int getTotal() {
    return total;
  }

  public int getUnlock() {
    return unlock;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  public void setList(List<AchieveBadge> list) {
    this.list = list;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setUnlock(int unlock) {
    this.unlock = unlock;
  }

}
