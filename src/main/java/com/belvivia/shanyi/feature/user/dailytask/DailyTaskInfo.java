package com.belvivia.shanyi.feature.user.dailytask;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.user.level.Task;

import java.util.List;

/**
 * Gson-mapped daily-task response carrying both task lists and both totals together.
 * DailyTaskModel shows just one list, chosen by its mode, but always passes both totals to the
 * head item.
 */
public class DailyTaskInfo extends PageResult {

    /**
     * JSON key "exp_task"; this list is shown when coin mode is off.
     */
    @SerializedName("exp_task")
    private List<Task> expTask;

    /**
     * JSON key "coin_task"; this list is shown when coin mode is on.
     */
    @SerializedName("coin_task")
    private List<Task> coinTask;

    /**
     * Is 0 when the key is absent, since it is a primitive int.
     */
    @SerializedName("total_coin")
    private int totalCoin;

    @SerializedName("total_exp")
    private int totalExp;

    public List<Task> getCoinTask() {
        return coinTask;
    }

    public List<Task> getExpTask() {
        return expTask;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public int getTotalExp() {
        return totalExp;
    }

    public void setCoinTask(List<Task> coinTask) {
        this.coinTask = coinTask;
    }

    public void setExpTask(List<Task> expTask) {
        this.expTask = expTask;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }

}
