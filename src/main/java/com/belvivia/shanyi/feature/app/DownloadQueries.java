/*
 * Holds a SQL select prefix on game_download_record ending at game_id =; the class cannot be
 * instantiated.
 */
package com.belvivia.shanyi.feature.app;

/**
 * 下载SQL
 */
public final class DownloadQueries {

    private DownloadQueries() {

    }

    public static final String SELECT_GAME_DOWNLOAD_RECORD = "select * from game_download_record where game_id = ";
}
