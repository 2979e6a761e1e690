/*
 * Requests pages of achievement records from the account service and hands results to the
 * collection through CollectionLoader. It also opens a share sheet with fixed text, an image and a
 * link.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class AchievePresenter extends CollectionPresenter<AchieveContract.AchieveView, AchieveDataBuilder, PageView>
        implements AchieveContract.Presenter {
  @Override
  protected void loadPage(int page) {
    // Uses uid 0 when the model has no params, or when the params lack the uid key.
    int userId = 0;
    if (getModel().hasParams()) {
      userId = getParameters().getInt(Constants.EXTRA_UID, 0);
    }
    AppServices.getAccountService().getAchievementList(page, userId).subscribe(new CollectionLoader<>(this));
  }
  @Override
      public void share() {
          // The event is logged before the share sheet opens. The link carries the logged-in
          // user's uid, whichever user's list is shown.
          Analytics.trackEvent("achievement_share");
          getRouter().showShareWithImage("晒一晒我的成就", "快看看我获得的成就", "我在示例App获得了这么多的成就，速来围观~~",
                  "http://pic.app.example/share/achievement.jpg",
                  "http://wap.app.example/?m=share&op=index&ac=achievement&uid=" + AccountManager.getInstance().getUserInfo().getUid(),"action_achievement_share");
      }
}
