/*
 * Parcelable circle tag entity filled by Gson, holding an id, name, cover, heat values, type, and
 * new and joined flags. Helper checks turn the raw fields into display decisions: highlight,
 * official and unknown temperature. Equality uses id and name, and the parcel code writes and
 * reads the fields in one fixed order.
 */
package com.belvivia.shanyi.feature.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.RowEntity;

public class CircleTag extends RowEntity implements Parcelable {

    @SerializedName("id")
    private String id;

    /**
     * A value of 1 marks the tag as new; isHighlighted checks only for 1.
     */
    @SerializedName("isNew")
    private int newFlag;

    /**
     * Accepts either "name" or "circle_name" from JSON.
     */
    @SerializedName(value = "name", alternate = "circle_name")
    private String name;

    @SerializedName("hot_value")
    private int hotValue;

    @SerializedName("cover")
    private String cover;
    /**
     * Has no SerializedName annotation, but is still carried through the parcel.
     */
    private boolean joined;

    @SerializedName("temperature")
    private int temperature = -1;

    @SerializedName("type")
    private String type;

    public String getCover() {
        return cover;
    }

    public int getHotValue() {
        return hotValue;
    }

    public String getId() {
        return id;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public String getName() {
        return name;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getType() {
        return type;
    }

    public boolean isHighlighted() {
        // True for new tags or joined ones; for example, newFlag 0 with joined true gives true.
        return newFlag == 1 || joined;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isTemperatureUnknown() {
        return temperature < 0;
    }

    public boolean isOfficial() {
        // An empty type counts as not official.
        if (StringUtils2.isEmptyString(type)) {
            return false;
        } else {
            // Trims first, so " 1 " also counts as official; any other value does not.
            return type.trim().equals("1");
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CircleTag) {
            CircleTag other = (CircleTag) obj;
            // Only id and name are compared, so tags that differ in other fields are equal.
            return other.getId().equals(id) && other.getName().equals(name);
        }
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Parcel reads by
        // position, so reordering either side misreads every later field.
        dest.writeString(this.id);
        dest.writeInt(this.newFlag);
        dest.writeString(this.name);
        dest.writeInt(this.hotValue);
        dest.writeString(this.cover);
        dest.writeInt(this.temperature);
        dest.writeString(this.type);
        // The boolean is stored as a byte, 1 for true.
        dest.writeByte(this.joined ? (byte) 1 : (byte) 0);
    }

    public CircleTag() {
    }

    protected CircleTag(Parcel in) {
        this.id = in.readString();
        this.newFlag = in.readInt();
        this.name = in.readString();
        this.hotValue = in.readInt();
        this.cover = in.readString();
        this.temperature = in.readInt();
        this.type = in.readString();
        // Any nonzero byte reads as true.
        this.joined = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CircleTag> CREATOR = new Parcelable.Creator<CircleTag>() {
        @Override
        public CircleTag createFromParcel(Parcel source) {
            return new CircleTag(source);
        }

        @Override
        public CircleTag[] newArray(int size) {
            return new CircleTag[size];
        }
    };
}
