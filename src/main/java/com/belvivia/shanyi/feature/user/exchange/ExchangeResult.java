/*
 * Result of one star exchange: the stars gained this time, the week's running total and the
 * recommended games. Gson reads it from JSON, and it is passed between screens as a Parcelable.
 */
package com.belvivia.shanyi.feature.user.exchange;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.game.Game;

import java.util.ArrayList;

/**
 * 兑换星星之后的结果
 */
public class ExchangeResult extends PageResult implements Parcelable {

    // 本周已兑换星星数
    @SerializedName("week_exchange_star")
    private int weekExchangeStar;

    // 本次已兑换星星数
    @SerializedName("count")
    private int count;

    // 推荐游戏
    @SerializedName("recommend_games")
    private ArrayList<Game> recommendGames;

    /**
     * Reads the fields in the exact order writeToParcel writes them: count, then weekExchangeStar,
     * then the game list. Changing one side without the other misreads the parcel. The list is
     * restored with Game's class loader.
     */
    protected ExchangeResult(Parcel in) {
        count = in.readInt();
        weekExchangeStar = in.readInt();
        recommendGames = in.readArrayList(Game.class.getClassLoader());
    }

    public static final Creator<ExchangeResult> CREATOR = new Creator<ExchangeResult>() {
        @Override
        public ExchangeResult createFromParcel(Parcel in) {
            return new ExchangeResult(in);
        }

        @Override
        public ExchangeResult[] newArray(int size) {
            return new ExchangeResult[size];
        }
    };

    public int getCount() {
        return count;
    }

    public ArrayList<Game> getRecommendGames() {
        return recommendGames;
    }

    public int getWeekExchangeStar() {
        return weekExchangeStar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(weekExchangeStar);
        dest.writeList(recommendGames);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
