/*
 * Gson model for the home screen holding three lists, one Updated object, and the server's code
 * and message. Each field stays null when its key is missing from the reply.
 */
package com.albelio.of.bts.JsonUtil.HomeUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the home request.
 */
public class HomeJson
{

    @SerializedName("feature")
    @Expose
    private List<Feature> feature = null;
    /**
     * Premium is also the element type of CategoryJson's wallpaper list, so the two replies share
     * one wallpaper shape.
     */
    @SerializedName("premium")
    @Expose
    private List<Premium> premium = null;
    @SerializedName("trending")
    @Expose
    private List<Trending> trending = null;
    @SerializedName("updated")
    @Expose
    private Updated updated;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public List<Feature> getFeature() {
        return feature;
    }

    public List<Premium> getPremium() {
        return premium;
    }

    public List<Trending> getTrending() {
        return trending;
    }

    public Updated getUpdated() {
        return updated;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
