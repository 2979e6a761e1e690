/*
 * Creates one instance of each API service and a DatabaseManager eagerly, keeps them as static
 * finals and hands them out through getters. The static initializer sets up the database
 * "shanyi.db" at version 9 with six tables and installs it into the DatabaseManager. AppContext
 * must therefore already hold a context when this class is first used.
 */
package com.belvivia.shanyi.api;

import com.belvivia.arch.db.DatabaseHelper;
import com.belvivia.arch.db.DatabaseManager;
import com.belvivia.arch.util.AppContext;
import com.belvivia.shanyi.api2.ApiService;
import com.belvivia.shanyi.api2.UserApiImpl;
import com.belvivia.shanyi.feature.app.AppApiImpl;
import com.belvivia.shanyi.feature.app.IndexService;
import com.belvivia.shanyi.feature.circle.CircleService;
import com.belvivia.shanyi.feature.circle.CircleServiceImpl;
import com.belvivia.shanyi.feature.game.GameApiImpl;
import com.belvivia.shanyi.feature.game.GameService;
import com.belvivia.shanyi.feature.information.InformationApi;
import com.belvivia.shanyi.feature.information.InformationApi2;
import com.belvivia.shanyi.feature.pay.PayRepository;
import com.belvivia.shanyi.feature.pay.PayService;
import com.belvivia.shanyi.feature.settings.SettingsApi;
import com.belvivia.shanyi.feature.settings.SettingsApiImpl;
import com.belvivia.shanyi.feature.search.history.SearchHistoryTable;
import com.belvivia.shanyi.feature.search.history.TagUsedHistoryTable;
import com.belvivia.shanyi.redpoint.MessageTable;
import com.belvivia.shanyi.feature.download.item.DownloadRecordTable;
import com.belvivia.shanyi.feature.circle.topic.record.MyTopicRecordTable;
import com.belvivia.shanyi.feature.download.item.DownloadResourceTable;

public final class AppServices {

    /**
     * Each service is built once during class initialization, and every getter call returns that
     * same instance.
     */
    private static final ApiService accountService = new UserApiImpl();
    private static final GameService gameService = new GameApiImpl();
    private static final InformationApi informationService = new InformationApi2();
    private static final PayService payService = new PayRepository();
    private static final CircleService circleService = new CircleServiceImpl();
    private static final SettingsApi settingsService = new SettingsApiImpl();
    private static final IndexService appService = new AppApiImpl();
    /**
     * Static initializers run in textual order, so this field must stay above the static block
     * that calls setHelper on it.
     */
    private static final DatabaseManager databaseManager = new DatabaseManager();

    static {
        // Tables are added before setHelper, so the manager only ever holds a helper that has all
        // six registered.
        DatabaseHelper db = new DatabaseHelper(AppContext.getContext(), "shanyi.db", 9);
        db.addTable(new SearchHistoryTable());
        db.addTable(new TagUsedHistoryTable());
        db.addTable(new MessageTable());
        db.addTable(new DownloadRecordTable());
        db.addTable(new MyTopicRecordTable());
        db.addTable(new DownloadResourceTable());
        databaseManager.setHelper(db);
    }

    public static IndexService getAppService() {
        return appService;
    }

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public static CircleService getCircleService() {
        return circleService;
    }

    public static GameService getGameService() {
        return gameService;
    }

    public static InformationApi getInformationService() {
        return informationService;
    }

    public static PayService getPayService() {
        return payService;
    }

    public static SettingsApi getSettingsService() {
        return settingsService;
    }

    public static ApiService getAccountService() {
        return accountService;
    }

}
