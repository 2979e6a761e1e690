package com.belvivia.shanyi.feature.user.attention;

/**
 * Holds a display name and a type value.
 */
public class AttentionEntry {

    private String name;

    private int type;

    public AttentionEntry(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
