/*
 * A user's honor standing for one game, read by Gson with every value kept as a string, including
 * the numeric ones. Only userId, gameName, level and honor pass through a parcel. The constructor
 * reads them in the order writeToParcel writes them, so a GameHonor rebuilt from a parcel has null
 * for gameId, the next-level fields, total and current contribution.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameHonor implements Parcelable {

	@SerializedName(value = "uid")
	private String userId;

	@SerializedName(value = "game_name")
	private String gameName;

	@SerializedName(value = "game_id")
	private String gameId;

	@SerializedName(value = "level")
	private String level;

	@SerializedName("honor")
	private String honor;

	@SerializedName("next_level_cha")
	private String nextLevelDiff;

	/**
	 * Gson fills this from "next_level_contribution" or the alternate "next_contribution".
	 */
	@SerializedName(value = "next_level_contribution", alternate = "next_contribution")
	private String nextLevelContribution;

	@SerializedName("next_level")
	private String nextLevel;

	@SerializedName("total")
	private String total;

	@SerializedName("current_level_contribution")
	private String currentLevelContribution;

	public String getTotal() {
		return total;
	}

	public String getCurrentLevelContribution() {
		return currentLevelContribution;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setCurrentLevelContribution(String currentLevelContribution) {
		this.currentLevelContribution = currentLevelContribution;
	}

	/**
	 * Values pass through unchanged; nothing here parses the number-like strings.
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNextLevelContribution(String nextLevelContribution) {
		this.nextLevelContribution = nextLevelContribution;
	}

	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}

	public void setNextLevelDiff(String nextLevelDiff) {
		this.nextLevelDiff = nextLevelDiff;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The read order must match writeToParcel exactly; a field added here must be written there at
	 * the same position.
	 */
	protected GameHonor(Parcel in) {
		userId = in.readString();
		gameName = in.readString();
		level = in.readString();
		honor = in.readString();
	}

	/**
	 * The system uses this to rebuild instances through the parcel constructor.
	 */
	public static final Creator<GameHonor> CREATOR = new Creator<GameHonor>() {
		@Override
		public GameHonor createFromParcel(Parcel in) {
			return new GameHonor(in);
		}

		@Override
		public GameHonor[] newArray(int size) {
			return new GameHonor[size];
		}
	};

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getHonor() {
		return honor;
	}

	public String getLevel() {
		return level;
	}

	public String getNextLevelContribution() {
		return nextLevelContribution;
	}

	public String getNextLevel() {
		return nextLevel;
	}

	public String getNextLevelDiff() {
		return nextLevelDiff;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parceled fields need no special handling such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(gameName);
		dest.writeString(level);
		dest.writeString(honor);
	}
}
