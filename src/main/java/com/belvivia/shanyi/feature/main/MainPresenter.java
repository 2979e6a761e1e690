/*
 * Runs the app's main screen: it routes tab deep links, tracks tab analytics, exits on a double
 * back press, and reacts to bus events for login, badges, downloads, network changes and
 * child-mode timing. A deep link writes tab and subTab into MainState and binds RouteHandler.
 * RouteHandler selects a page and stores sub-page positions in static fields of ChaseFragment,
 * ChasePresenter and CirclePresenter for them to apply later. Download work goes through one
 * lazily created GameDownloadController, which ensureGameHelper refreshes from MainState's path
 * and index on every call. MainState must therefore be updated before the helper is used.
 */
package com.belvivia.shanyi.feature.main;

import android.net.Uri;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.NetworkEvent;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.StickySubscriber;
import com.belvivia.arch.event.DownloadEvent;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.ActivityLifecycleTracker;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.GameDownloadController;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.UiState;
import com.belvivia.shanyi.feature.app.event.VisibleFlag;
import com.belvivia.shanyi.feature.app.upgrade.UpdateChecker;
import com.belvivia.shanyi.feature.circle.CirclePresenter;
import com.belvivia.shanyi.feature.circle.CircleSyncState;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.feature.main.chase.ChasePresenter;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.newbie.NewbieStatusEvent;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.RouteTable;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import java.util.List;

/**
 * 应用主框架。
 */
public class MainPresenter extends PassivePresenter<MainContract.View2, MainState, PageView> implements
    MainContract.Presenter, StickySubscriber {

  /**
   * Game id from the previous loadGame call; passing a different id skips the 10-second throttle.
   */
  private int currentId;

  /**
   * Created on first use and then reused; every ensureGameHelper call gives it a fresh Game built
   * from MainState.
   */
  private GameDownloadController<MainContract.View2, MainState, PageView> gameHelper;

  /**
   * Milliseconds of the last loadGame call that got past the 888888 check, whether or not a
   * request was sent.
   */
  private long lastRefreshTime;
  //标志是否需要保护模式
  private boolean childModePending;

  /**
   * RouteHandler must be the installed renderer, because handleDeepLink binds it by class to apply
   * the route.
   */
  public MainPresenter() {
    setRenderer(new RouteHandler());
    childModePending = false;
  }

  /**
   * The game name comes from MainState.getPath. The id is set only when MainState's index is
   * non-zero, so an index of 0 leaves any id set earlier on the helper.
   */
  private GameDownloadController ensureGameHelper() {
    if (gameHelper == null) {
      gameHelper = new GameDownloadController<>(this);
    }
    Game game = new Game();
    game.setGameName(getModel().getPath());
    gameHelper.setGame(game);
    if (getModel().getIndex() != 0) {
      gameHelper.setGameId(getModel().getIndex());
    }
    return gameHelper;
  }

  /**
   * 同步进度，如果时间过长	才将经验提示显示出来
   */
  private void loadGame(int gameId, boolean isRated) {
    // Game id 888888 returns before the throttle fields or the helper are touched.
    if (gameId == 888888) {
      return;
    }
    //如果id不同或距上次请求超过10秒，则重新加载
    if (currentId != gameId
        || System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
      // A non-null ExpReward opens LevelUpDialog with its promotion value. API errors are dropped
      // by the empty onApiError.
      AppServices.getGameService()
          .recordDownload(gameId, isRated, Shanyi.getInstance().getDeviceToken())
          .subscribe(new ErrorHandlingObserver<ExpReward>() {
            @Override
            public void onNext(ExpReward expReward) {
              if (expReward != null) {
                LevelUpDialog.getInstance()
                    .show(expReward.getExpPromote(), 0);
              }
            }

            @Override
            protected void onApiError(CodedException e) {
            }
          });

    }
    // This is updated even when the request is skipped, so repeated calls for the same id keep
    // pushing the window out. Example: calls at 0, 4000 and 12000 ms send only the first request,
    // because 12000 - 4000 = 8000 is not over 10000.
    lastRefreshTime = System.currentTimeMillis();
    currentId = gameId;
    // Queue events are published on every call, whether the request was throttled or not.
    ensureGameHelper().publishQueueEvents(gameId);
  }

  /**
   * Turns MainState's tab and subTab into a page selection; a tab name not in the switch does
   * nothing.
   */
  private class RouteHandler implements Renderer<MainContract.View2, MainState> {

    @Override
    public void render(MainContract.View2 view, MainState state) {
      // The tab must be non-null, because switching on a null String throws NullPointerException.
      String tabName = state.getTab();
      // For gameRecord and gameCollecting, a missing or non-numeric subTab opens sub page 0.
      switch (tabName) {
        case "index":
          getView().selectPage(MainPagerAdapter.TAB_INDEX);
          break;
        case "gameRecord":
          // The chase sub-tab position (0 here, 1 for gameCollecting) is stored before the chase
          // page is selected.
          ChasePresenter.setPendingPosition(0);
          getView().selectPage(MainPagerAdapter.TAB_CHASE);
          // The route values 1 and 2 are swapped before being stored, and other values pass
          // through. Example: type=1 stores record index 2, type=2 stores 1, and type=0 stores 0.
          int indexFromRouter = StringUtils2.toInt(state.getSubTab());
          switch (indexFromRouter) {
            case 1:
              indexFromRouter = 2;
              break;
            case 2:
              indexFromRouter = 1;
              break;
            default:
              break;
          }
          ChaseFragment.setRecordIndex(indexFromRouter);
          break;
        case "gameCollecting":
          ChasePresenter.setPendingPosition(1);
          getView().selectPage(MainPagerAdapter.TAB_CHASE);
          // Same swap of 1 and 2 as for gameRecord, stored as the collection index.
          int collectionIndex = StringUtils2.toInt(state.getSubTab());
          switch (collectionIndex) {
            case 1:
              collectionIndex = 2;
              break;
            case 2:
              collectionIndex = 1;
              break;
            default:
              break;
          }
          ChaseFragment.setCollectionIndex(collectionIndex);
          break;
        case "circle":
          // All three circle routes select TAB_CIRCLE. They differ only in the red-dot state they
          // store: circle 1, topic 0, circleTag 2.
          CirclePresenter.setRedDotState(1);
          getView().selectPage(MainPagerAdapter.TAB_CIRCLE);
          break;
        case "topic":
          CirclePresenter.setRedDotState(0);
          getView().selectPage(MainPagerAdapter.TAB_CIRCLE);
          break;
        case "circleTag":
          CirclePresenter.setRedDotState(2);
          getView().selectPage(MainPagerAdapter.TAB_CIRCLE);
          break;
        case "my":
          getView().selectPage(MainPagerAdapter.TAB_MY);
          break;
        default:
          break;
      }
    }

  }

  @Override
  public void onPrivacyConfirmed() {
    String cdnHost = Environment2.getInstance().getCdnHost();
    // The URL is the current environment's CDN host plus a fixed path; the page title is the
    // private_content string, or empty.
    String url = cdnHost + "/html/privacy.html";
    getRouter().openWebUrl(url, ResourceHelper
        .getStringOrEmpty(com.belvivia.shanyi.R.string.private_content));
  }

  @Override
  public void selectTab(int index) {
    String eventName;
    // Any index other than chase, circle and my, TAB_INDEX included, is tracked as main_index. The
    // page is selected after tracking.
    switch (index) {
      case MainPagerAdapter.TAB_CHASE:
        eventName = "main_chase";
        break;
      case MainPagerAdapter.TAB_CIRCLE:
        eventName = "main_circle";
        break;
      case MainPagerAdapter.TAB_MY:
        eventName = "main_my";
        break;
      default:
        eventName = "main_index";
    }
    Analytics.trackEvent(eventName);
    getView().selectPage(index);
  }

  @Override
  public void handleBack() {
    long currentTime = System.currentTimeMillis();
    long lastTime = getModel().getLastBackTime();
    // Exiting needs a second press less than 3000 ms after the stored one. Example: a press at
    // 10000 shows the toast and stores 10000; a press at 12000 exits; a press at 13000 would toast
    // again and store 13000. A stored 0 always toasts.
    if (lastTime == 0 || currentTime - lastTime >= 3000L) {
      ToastHelper.showStringRes(com.belvivia.shanyi.R.string.quit_app_message);
      getModel().setLastBackTime(currentTime);
    } else {
      getRouter().exit();
    }
  }

  @Override
  public void loadHomeData() {
    ensureGameHelper().resumeDownloads();
  }

  @Override
  protected void onRender() {
    super.onRender();
    //初始化屏蔽机型名单
    boolean canChange = SharedPrefs
        .getBooleanFromFile("shanyi_launch", "is_can_change_hardware_start", true);
    // The forbidden-device list is fetched only while the can-change flag in shanyi_launch is
    // true, which is its default.
    if (canChange) {
      AppServices.getSettingsService().fetchForbiddenDevices().subscribe(new ErrorHandlingObserver<List<String>>() {
        @Override
        public void onNext(List<String> strings) {
          // The result is false if any entry matches DeviceUtils.isBlacklisted. It is true for a
          // null, empty or non-matching list. Nothing is written when the request fails.
          boolean isHardware = true;
          if (!StringUtils2.isEmpty(strings)) {
            for (String item : strings) {
              if (DeviceUtils.isBlacklisted(item)) {
                isHardware = false;
                break;
              }
            }
          }
          SharedPrefs.putBooleanInFile("shanyi_launch", "is_hardware_start", isHardware);
        }
      });
    }
  }

  @Override
  public void loadUserState() {
    // 加载暂停中的数据队列
    ensureGameHelper().loadPendingItems();
  }

  @Override
  protected void onViewAttached(boolean firstAttached, boolean fromState) {
    super.onViewAttached(firstAttached, fromState);
    boolean needUpdate =
        SharedPrefs.getBooleanFromFile("shanyi_launch", "force_update_player", false);
    // The player update runs only when the flag is set and the device is on Wi-Fi with network
    // available; otherwise it waits for a later attach.
    if (needUpdate) {
      if (NetworkUtils.isNetworkAvailable() && NetworkUtils.isWifi()) {
        PlayerDownloadManager.getInstance().setDownloadListener(new DownloadCallback());
        PlayerDownloadManager.getInstance().verifyPlayer(false);
        PlayerDownloadManager.getInstance().requestUpdate(false);
      }

    }
    final int targetVersion = 41;
    // Written on every attach, overwriting the stored value.
    SharedPrefs.putIntInFile("shanyi_launch", "feature.versionCode", targetVersion);
    // 开始更新检测
    int checkMode = UpdateChecker.MODE_INITIATIVE;
    // The update check runs on every attach, not only the first, and needs the view's activity.
    UpdateChecker.check(checkMode, getView().getActivity());
    AppConstants.retryDelaySeconds = EmoticonView.getTextHeight(16);
  }

  @Override
  public void startNewUserGuide() {
    getRouter().openNewbieReward();
    Analytics.trackEvent("main_novicewelfare");
  }

  @Override
  public void onRenderComplete() {
    super.onRenderComplete();
    // 网络状态判断
    if (NetworkUtils.getNetworkType().isNone() && NetworkUtils.isNetworkAvailable()) {
      NetworkUtils.updateNetworkType(true);
    }
  }

  public void onEvent(UiState state) {
    // The badge changes only for dirty states; it shows if any of the four flags is true.
    if (state.isDirty()) {
      boolean visible = state.isVisible() || state.isMuted() || state.isLocked() ||
          state.isHidden();
      getView().setMineBadgeVisible(visible);
    }
  }

  @Override
  public void openProtocolUrl(String url) {
    getRouter().openUrl(url);
  }

  @Override
  public void enterTeenageMode() {
    getRouter().openChildMode(ChildType.OPEN);
  }

  @Override
  public void startDownload() {
    if (DownloadManager2.getInstance().checkPlayerReady()) {
      DownloadManager2.getInstance().requestPlayerInfo();
    }
    ensureGameHelper().queueDownload();
  }

  @Override
  public void handleDeepLink(Uri uri) {
    if (StringUtils2.isEmpty(uri.getHost())) {
      return;
    }
    // 原生支持的底部tab直接跳转
    if (RouteTable.isTabRoute(uri.getHost())) {
      getModel().setTab(uri.getHost());
      getModel().setSubTab(uri.getQueryParameter("type"));
      bindRenderer(RouteHandler.class);
    } else {
      getRouter().openUrl(uri.toString());
    }
  }

  @Override
  public void setChildModeState(int isSet) {
    getRouter().openChildLock(isSet);
  }

  public void onEvent(LoginStateEvent event) {
    if (!AccountManager.getInstance().isLoggedIn()) {
      getView().setMineBadgeVisible(false);
      SharedPrefs.putBoolean2("user.logout.action", true);
    }
    // Written true on every login-state event, logouts included.
    SharedPrefs.putBooleanInFile("shanyi_launch", "user_login_ed", true);
    // 切换用户展示新手浮层
    int uid = SharedPrefs.getIntFromFile("shanyi_launch", "user_newbie_uid", 0);
    int uFail = SharedPrefs.getIntFromFile("shanyi_launch", "user_newbie_uid_failed", 0);
    // The newbie entry shows only when the user is logged in and a newbie, the stored uid is 0 or
    // matches, and the uid is not the failed one. Example: stored 0, failed 0, current 42 shows
    // it; failed 42 or stored 7 hides it.
    boolean isNewUser = AccountManager.getInstance().isLoggedIn() &&
            AccountManager.getInstance().getUserInfo().isNewbie() &&
            (uid == 0 || AccountManager.getInstance().getUserInfo().getUid() == uid) &&
            AccountManager.getInstance().getUserInfo().getUid() != uFail;
    getView().setNewUserEntryVisible(isNewUser);
  }

  public void onEvent(CircleSyncState state) {
    // The circle badge is updated only when the topic is dirty, and takes the circleDirty value.
    if (state.getTopicDirty()) {
      getView().setCircleBadge(state.getCircleDirty());
    }
  }

  @Override
  public void onEvent(Event event) {
    // Bus event type 17 reloads the paused download queue.
    if (event.getType() == 17) {
      loadUserState();
    }
  }

  public void onEvent(VisibleFlag flag) {
    if (flag.isVisible() && getView() != null) {
      getView().setMaintenanceVisible(false);
    }
  }

  public void onEvent(PlayerItem item) {
    if (item != null) {
      // Enabled items count as finished downloads. The completion banner shows only in the
      // foreground, but the badge decrement and loadGame always run, with the item's hidden flag
      // as isRated.
      if (item.isEnabled()) {
        if (!ActivityLifecycleTracker.isInBackground()) {
          getView().showDownloadComplete(item.getTitle(), item.getCode());
        }
        // 下载完成
        DownloadBadge.getInstance().decrement();
        loadGame(item.getCode(), item.isHidden());
      } else {
        // 下载进度
        getView().showDownloadProgress(item.getTitle(), item.getCode());
      }
    }
  }

  public void onEvent(DownloadEvent event) {
    // Only type 99 with a non-zero game id is handled. The model is written first because
    // ensureGameHelper reads index and path from it.
    if (event.getType() == 99 && event.getGameId() != 0) {
      getModel().setIndex(event.getGameId());
      getModel().setPath(event.getUrl());
      ensureGameHelper().maybeAutoPause(true);
    }
  }

  public void onEvent(NetworkEvent event) {
    // Type 1 allows network downloads again and posts Event(9, true, false). Type 10 forbids them
    // and pauses waiting tasks. Other types are ignored.
    switch (event.getType()) {
      case 1:
        DownloadManager2.getInstance().setNetworkAllowed(true);
        EventBus2.post(new Event(9, true, false));
        break;
      case 10:
        DownloadManager2.getInstance().setNetworkAllowed(false);
        DownloadManager2.getInstance().pauseWaitingTasks();
        break;
      default:
        break;
    }
  }

  public void onEvent(PlayerStateEvent event) {
    // The main default page opens only when the player state is both disabled and finished.
    if (!event.isEnabled() && event.isFinished()) {
      getRouter().openMainDefault();
    }
  }

  public void onEvent(NewbieStatusEvent event) {
    getView().setNewUserEntryVisible(event.isEnabled());
  }

  /**
   * The child-mode timer follows connectivity. Losing the network while the timer runs stops it
   * and sets childModePending. Getting the network back with the flag set and the timer stopped
   * clears the flag. The timer restarts only if the area-limit and switch prefs are both true,
   * with the run limit divided by 60 (1800 becomes 30).
   */
  public void onEvent(NetworkType type) {
    if (NetworkUtils.isNetworkAvailable()) {
      if (childModePending && Shanyi.getInstance().isTimerStopped()) {
        childModePending = false;
        boolean mode = SharedPrefs.getBooleanWithDefault("child_mode_area_limit", false);
        boolean open = SharedPrefs.getBooleanWithDefault("child_mode_switch", false);
        if (mode && open) {
          int timer = SharedPrefs.getIntWithDefault("child_mode_run_limit_second", 0);
          String startTime = SharedPrefs.getString2("child_mode_time_limit_floor");
          String endTime = SharedPrefs.getString2("child_mode_time_limit_top");
          Shanyi.getInstance().stopTimer();
          Shanyi.getInstance().startTimer(timer / 60, startTime, endTime);
        }
      }
    } else {
      if (!Shanyi.getInstance().isTimerStopped()) {
        childModePending = true;
        Shanyi.getInstance().stopTimer();
      }
    }
  }

}
