/*
 * Gson model that keeps only the code string of the purchase-code reply; Gson ignores any other
 * keys in that JSON.
 */
package com.project.pushnotify.JsonUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the purchase-code check.
 */
public class ResponseJson {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }
}
