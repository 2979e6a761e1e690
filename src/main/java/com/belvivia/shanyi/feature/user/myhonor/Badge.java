/*
 * Badge data from the server, read by Gson and passed between screens as a Parcelable. Several
 * fields accept alternate JSON keys. Status flags arrive as strings and are compared against fixed
 * codes, and brothers holds further badges of the same class. The parcel constructor and
 * writeToParcel must keep the same field order. The derived checks isReceivable, isAdorned and
 * isUserStatusEnded read only the stored fields.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Badge implements Parcelable {

	/**
	 * Gson fills this from whichever of "id" or "badge_id" the JSON holds.
	 */
	@SerializedName(value = "id", alternate = "badge_id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("desc")
	private String desc;

	/**
	 * Either of the two alternate keys also fills this field.
	 */
	@SerializedName(value = "img_url", alternate = { "imgUrlApp", "image_link" })
	private String imgUrl;

	/**
	 * Stored as a string: isReceivable tests it for "1", and isUserStatusEnded and isStatusEnded
	 * test it for "2" or "3".
	 */
	@SerializedName("user_status")
	private String userStatus;

	@SerializedName("time_type")
	private int timeType;

	@SerializedName("receive_limit")
	private int receiveLimit;

	@SerializedName("is_end")
	private boolean isEnd;

	@SerializedName("end_at")
	private String endAt;

	@SerializedName("start_receive_time")
	private String startReceiveTime;

	@SerializedName("end_receive_time")
	private String endReceiveTime;

	/**
	 * This flag is separate from isEnd, and isReceivable uses only this one.
	 */
	@SerializedName("is_receive_end")
	private boolean isReceiveEnd;

	/**
	 * Stored as a string code: setAdorned writes "1" or "2", and isAdorned is true only for "1".
	 */
	@SerializedName("adorn_status")
	private String adornStatus;

	/**
	 * isReceivable rejects any badge that has this set.
	 */
	@SerializedName("is_pc")
	private boolean isPc;

	/**
	 * The name reads like a boolean, but this holds a string; isRedirectOne checks it for "1".
	 */
	@SerializedName("is_redirect")
	private String isRedirect;

	@SerializedName("badge_seat")
	private int badgeSeat;

	@SerializedName(value = "condition")
	private List<Condition> conditions;

	@SerializedName(value = "smallImgUrlApp")
	private String smallImgUrlApp;

	/**
	 * 小图
	 */
	@SerializedName(value = "small_img")
	private ArrayList<String> smallImgs;

	@SerializedName(value = "total")
	private int total;

	/**
	 * Read from "get_rank"; it is the last value written to and read from the parcel.
	 */
	@SerializedName(value = "get_rank")
	private int rank;

	@SerializedName(value = "progress")
	private String progress;

	@SerializedName(value = "jump_link")
	private String jumpLink;

	/**
	 * Nested badges of this same class; writeList and readArrayList parcel them recursively.
	 */
	@SerializedName(value = "brother")
	private List<Badge> brothers;

	/**
	 * Fields must be read in exactly the order writeToParcel writes them, or every later field
	 * shifts. smallImgUrlApp, smallImgs and total are not parceled, so they come back empty.
	 */
	protected Badge(Parcel in) {
		id = in.readString();
		name = in.readString();
		desc = in.readString();
		imgUrl = in.readString();
		userStatus = in.readString();
		timeType = in.readInt();
		receiveLimit = in.readInt();
		isEnd = in.readByte() != 0;
		endAt = in.readString();
		startReceiveTime = in.readString();
		endReceiveTime = in.readString();
		isReceiveEnd = in.readByte() != 0;
		adornStatus = in.readString();
		isPc = in.readByte() != 0;
		isRedirect = in.readString();
		badgeSeat = in.readInt();
		// Both lists come back as ArrayList and are resolved with the element class loaders; a
		// list written as null reads back as null.
		conditions = in.readArrayList(Condition.class.getClassLoader());
		brothers = in.readArrayList(Badge.class.getClassLoader());
		jumpLink = in.readString();
		progress = in.readString();
		rank = in.readInt();
	}

	/**
	 * Rebuilds badges through the parcel constructor when the system unparcels them.
	 */
	public static final Creator<Badge> CREATOR = new Creator<Badge>() {
		@Override
		public Badge createFromParcel(Parcel in) {
			return new Badge(in);
		}

		@Override
		public Badge[] newArray(int size) {
			return new Badge[size];
		}
	};

	public boolean isReceiveEndFlag() {
		return isReceiveEnd;
	}

	public boolean isUserStatusEnded() {
		// Same test as isStatusEnded; a null status gives false.
		return "2".equals(userStatus) || "3".equals(userStatus);
	}

	/**
	 * Compares the raw string, so "01" or null gives false.
	 */
	public boolean isRedirectOne() {
		return "1".equals(isRedirect);
	}

	/**
	 * After this call adornStatus is never null: true stores "1" and false stores "2".
	 */
	public void setAdorned(boolean adorned) {
		if (adorned) {
			this.adornStatus = "1";
		} else {
			this.adornStatus = "2";
		}

	}

	public void setBadgeSeat(int badgeSeat) {
		this.badgeSeat = badgeSeat;
	}

	public void setBrothers(List<Badge> brothers) {
		this.brothers = brothers;
	}

	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}

	public void setEndReceiveTime(String endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}

	public void setEndAt(String endAt) {
		this.endAt = endAt;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setRedirect(String redirect) {
		isRedirect = redirect;
	}

	public void setJumpLink(String jumpLink) {
		this.jumpLink = jumpLink;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setPc(boolean pc) {
		isPc = pc;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setReceiveEnd(boolean receiveEnd) {
		isReceiveEnd = receiveEnd;
	}

	public void setReceiveLimit(int receiveLimit) {
		this.receiveLimit = receiveLimit;
	}

	public void setSmallImgUrlApp(String smallImgUrlApp) {
		this.smallImgUrlApp = smallImgUrlApp;
	}

	public void setSmallImgs(ArrayList<String> smallImgs) {
		this.smallImgs = smallImgs;
	}

	public void setStartReceiveTime(String startReceiveTime) {
		this.startReceiveTime = startReceiveTime;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getAdornStatus() {
		return adornStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public int getBadgeSeat() {
		return badgeSeat;
	}

	public List<Badge> getBrothers() {
		return brothers;
	}

	public List<Condition> getConditions() {
		return conditions;
	}

	public String getDesc() {
		return desc;
	}

	public String getEndReceiveTime() {
		return endReceiveTime;
	}

	public String getEndAt() {
		return endAt;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getRedirect() {
		return isRedirect;
	}

	public String getJumpLink() {
		return jumpLink;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	public String getProgress() {
		return progress;
	}

	public int getReceiveLimit() {
		return receiveLimit;
	}

	public String getSmallImgUrlApp() {
		return smallImgUrlApp;
	}

	public ArrayList<String> getSmallImgs() {
		return smallImgs;
	}

	public String getStartReceiveTime() {
		return startReceiveTime;
	}

	public int getTimeType() {
		return timeType;
	}

	public int getTotal() {
		return total;
	}

	public String getUserStatus() {
		return userStatus;
	}

	/**
	 * A null status counts as not adorned, because "1".equals(null) is false.
	 */
	public boolean isAdorned() {
		return "1".equals(adornStatus);
	}

	/**
	 * All three conditions must hold. For example, userStatus "1" with isPc false but isReceiveEnd
	 * true gives false.
	 */
	public boolean isReceivable() {
		return "1".equals(userStatus) && (!isPc()) && (!isReceiveEnd);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parceled fields carry no file descriptors.
		return 0;
	}

	/**
	 * Booleans are written as bytes 1 or 0, and the constructor reads any nonzero byte as true.
	 * Lists go through writeList, which writes each element along with its type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeString(imgUrl);
		dest.writeString(userStatus);
		dest.writeInt(timeType);
		dest.writeInt(receiveLimit);
		dest.writeByte((byte) (isEnd ? 1 : 0));
		dest.writeString(endAt);
		dest.writeString(startReceiveTime);
		dest.writeString(endReceiveTime);
		dest.writeByte((byte) (isReceiveEnd ? 1 : 0));
		dest.writeString(adornStatus);
		dest.writeByte((byte) (isPc ? 1 : 0));
		dest.writeString(isRedirect);
		dest.writeInt(badgeSeat);
		dest.writeList(conditions);
		dest.writeList(brothers);
		dest.writeString(jumpLink);
		dest.writeString(progress);
		dest.writeInt(rank);
	}

	public boolean isEnd() {
		return isEnd;
	}

	public boolean isStatusEnded() {
		return "2".equals(userStatus) || "3".equals(userStatus);
	}


	public boolean isPc() {
		return isPc;
	}
}
