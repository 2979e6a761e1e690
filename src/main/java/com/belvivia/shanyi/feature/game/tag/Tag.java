/*
 * Gson and Parcelable model of one game tag. The serialized names accept both of the given key
 * spellings for the name and the id. The Parcel constructor reads the same fields, in the same
 * order, that writeToParcel writes. The games list is never written to the parcel, so a Tag read
 * from a Parcel has null games.
 */
package com.belvivia.shanyi.feature.game.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.game.Game;

import java.util.List;

public class Tag implements Parcelable {

    /**
     * JSON "title" is read first, and "name" is accepted as an alternate key.
     */
    @SerializedName(value = "title", alternate = "name")
    private String name;

    @SerializedName(value = "game_total")
    private String gameTotal;

    @SerializedName(value = "image_url")
    private String imageUrl;

    /**
     * Both "tag_id" and "id" fill this field. The presenter compares it with the opened tag id.
     */
    @SerializedName(value = "tag_id", alternate = "id")
    private int id;

    @SerializedName(value = "style")
    private int style;

    @SerializedName(value = "is_main")
    private boolean main;

    @SerializedName("game_list")
    private List<Game> games;

    public Tag() {

    }

    public Tag(String name) {
        // A tag made from a name alone gets id 0.
        this.id = 0;
        this.name = name;
    }


    /**
     * The read order must match writeToParcel field for field. Reordering either side would shift
     * every later value.
     */
    protected Tag(Parcel in) {
        name = in.readString();
        gameTotal = in.readString();
        style = in.readInt();
        imageUrl = in.readString();
        id = in.readInt();
        // A byte of 0 reads back as false, and any other value reads back as true.
        main = in.readByte() != 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public String getGameTotal() {
        return gameTotal;
    }

    public List<Game> getGames() {
        return games;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public boolean isMain() {
        return main;
    }

    public void setGameTotal(String gameTotal) {
        this.gameTotal = gameTotal;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gameTotal);
        dest.writeInt(style);
        dest.writeString(imageUrl);
        dest.writeInt(id);
        // The boolean goes out as 1 or 0 to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (main ? 1 : 0));
    }
}
