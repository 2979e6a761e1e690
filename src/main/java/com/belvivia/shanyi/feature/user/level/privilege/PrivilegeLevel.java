/*
 * Gson model for one privilege level: level, name, a received flag and a list of prizes, each
 * prize with id, name, count and type read from the JSON keys shown.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrivilegeLevel {

    @SerializedName("level")
    private String level;

    @SerializedName("name")
    private String name;

    /**
     * Stored as an int; PrivilegeModel counts a level as unreceived when this is 0.
     */
    @SerializedName("is_receive")
    private int received;

    /**
     * Left null when the key is absent from the JSON.
     */
    @SerializedName("prize_info")
    private ArrayList<Prize> prizes;


    public int getReceived() {
        return received;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Prize> getPrizes() {
        return prizes;
    }

    /**
     * Lets callers mark a level as received after it has been parsed.
     */
    public void setReceived(int received) {
        this.received = received;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing PrivilegeLevel.
     */
    public class Prize {

        @SerializedName("prize_id")
        private String id;

        @SerializedName("prize_name")
        private String name;

        @SerializedName("prize_num")
        private int num;

        @SerializedName("prize_type")
        private int type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getType() {
            return type;
        }
    }
}
