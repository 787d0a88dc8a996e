/*
 * Gson model with getters only. code and message hold the server's status, and wallpaper reuses
 * Premium, the same element type as HomeJson's premium list.
 */
package com.albelio.of.bts.JsonUtil.CategoryUtil;

import com.albelio.of.bts.JsonUtil.HomeUtil.Premium;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the category and search requests; each wallpaper has Premium's shape.
 */
public class CategoryJson
{

    @SerializedName("wallpaper")
    @Expose
    private List<Premium> wallpaper = null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public List<Premium> getWallpaper() {
        return wallpaper;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
