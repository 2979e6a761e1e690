/*
 * Gson wrapper whose result field holds the ResourceInfo; getResult is null when the JSON has no
 * result.
 */
package com.belvivia.shanyi.download.manager.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceResponse implements Serializable {
    @SerializedName("result")
    private ResourceInfo result;

    public ResourceInfo getResult() {
        return result;
    }
}
