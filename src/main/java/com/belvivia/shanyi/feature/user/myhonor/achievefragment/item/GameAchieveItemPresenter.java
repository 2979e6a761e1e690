/*
 * Drives one achievement row. On normal state it pushes the header and up to five badge icons to
 * the view. On clicks it logs an analytics event and routes to the full achievement list, a badge
 * detail page or the game detail page. Each click handler asks isSelf to choose between
 * own-profile and other-profile event names, and for the more link also the target page.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;
import java.util.List;

public class GameAchieveItemPresenter extends
    ItemPresenter<GameAchieveItemContract.GameAchieveItemView, GameAchieveItem, PageView> implements
    GameAchieveItemContract.Presenter {

  /**
   * Self when userId is -1, or when a nonzero id equals the logged-in uid. For example, userId 0
   * gives false without reading the account.
   */
  private boolean isSelf() {
    int userId = getModel().getUserId();
    // userId 为 -1 代表是当前用户自己
    return userId == -1 || (userId != 0 && userId == AccountManager.getInstance()
        .getUserInfo().getUid());
  }

  @Override
  protected void onNormalState() {
    // 设置 header
    GameAchieveModel achieve = getModel().getAchieve();
    getView().showHeader(achieve.getGameName(), achieve.getTotal(), achieve.getUnlock());
    // 设置成就图标
    if (achieve.getList() != null && achieve.getList().size() > 5) {
      List<AchieveBadge> firstIcons = new ArrayList<>();
      for (int i = 0; i < 5; i++) {
        firstIcons.add(achieve.getList().get(i));
      }
      getView().showIcons(firstIcons);
    } else {
      getView().showIcons(achieve.getList());
    }
  }
  @Override
  public void onMoreClick() {
      GameAchieveModel achieve = getModel().getAchieve();
    if (isSelf()) {
      Analytics.trackEvent("honor_achievement_more");
      // getGameId is a String, so Integer.valueOf throws NumberFormatException on a null or
      // non-numeric id.
      getRouter().openAchievementByMode(Integer.valueOf(achieve.getGameId()), false);
    } else {
      Analytics.trackEvent("action_homepage_achievement_more");
      // For another user, the target uid is passed on; for self, the page opens by mode with false
      // instead.
      getRouter().openAchievement(Integer.valueOf(achieve.getGameId()), getModel().getUserId());
    }
  }

  @Override
  public void onIconClick(int position, AchieveBadge item) {
      if (isSelf()) {
          Analytics.trackEvent("honor_achievement_icon");
      } else {
          Analytics.trackEvent("action_homepage_achievement_icon");
      }
    // Passes the tapped position within the shown icons, the whole model and the raw userId, which
    // may be -1.
    getRouter().showAchievementDetailPage(position, getModel().getAchieve(), getModel().getUserId());
  }

  /**
   * Taps on the row itself do nothing; only the name, the more text and the icons respond.
   */
  @Override
  public void onItemClick(int position) {

  }

  @Override
  public void onWorksClick() {
    if (isSelf()) {
      Analytics.trackEvent("honor_achievement_works");
    } else {
      Analytics.trackEvent("action_homepage_achievement_works");
    }
    GameAchieveModel achieve = getModel().getAchieve();
    getRouter().openGameDetail(Integer.valueOf(achieve.getGameId()));
  }
}
