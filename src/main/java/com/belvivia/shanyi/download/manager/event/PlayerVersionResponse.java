/*
 * Gson wrapper whose result field holds the PlayerVersion; getResult is null when the JSON has no
 * result.
 */
package com.belvivia.shanyi.download.manager.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerVersionResponse implements Serializable {
    @SerializedName("result")
    private PlayerVersion result;

    public PlayerVersion getResult() {
        return result;
    }
}
