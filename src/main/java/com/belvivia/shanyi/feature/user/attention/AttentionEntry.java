/*
 * Mutable value holder that pairs a uid string with an int type, with no checks on either value.
 */
package com.belvivia.shanyi.feature.user.attention;

/**
 * Holds a user id and a type value.
 */
public class AttentionEntry {

    private String uid;

    private int type;

    public AttentionEntry(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
