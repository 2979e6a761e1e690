/*
 * Holds the reported item's id and type, which loadArguments fills from the page parameters.
 */
package com.belvivia.shanyi.feature.game.report;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameReportArgs extends Model {
    private int reportId;
    private int reportType = 1;

    public int getReportId() {
        return reportId;
    }

    public int getReportType() {
        return reportType;
    }

    /**
     * With no params, or with missing keys, the id stays 0 and the type stays 1.
     */
    void loadArguments() {
        if (hasParams()) {
            reportId = getParams().getInt("id", 0);
            reportType = getParams().getInt(GameConstants.GAME_TYPE_EXTRA, 1);
        }
    }
}
