/*
 * Holds one honor for a list row plus a code string and a progress percentage; HonorItemPresenter
 * compares the code with the honor's level and shows the progress.
 */
package com.belvivia.shanyi.feature.user.myhonor.honor;

import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;

public class HonorItem extends LinkedItem {

    //称号
    private GameHonor honor;

    //等级
    private String code = "10";

    //进度
    private int progress = 60;

    public HonorItem(GameHonor honor) {
        setLayoutId(R.layout.app_item_game_honor);
        this.honor = honor;
        //计算百分比
        if (NumberUtils.isNumeric(honor.getTotal()) && NumberUtils.isNumeric(honor.getNextLevelDiff())) {
            int total = Integer.parseInt(honor.getTotal());
            // Progress is total as a share of total plus the remaining difference, e.g. total 300
            // and diff 100 gives 30000 / 400 = 75; integer division truncates.
            int progress = (int) total * 100 / (total + Integer.parseInt(honor.getNextLevelDiff()));
            this.progress = progress;
        }
    }

    public GameHonor getHonor() {
        return honor;
    }

    public String getCode() {
        return code;
    }

    public int getProgress() {
        return progress;
    }

    public void setHonor(GameHonor honor) {
        this.honor = honor;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
