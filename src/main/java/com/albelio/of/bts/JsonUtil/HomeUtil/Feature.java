/*
 * One featured item of the home reply, which Gson fills from the id, title and cover_image keys;
 * getters only.
 */
package com.albelio.of.bts.JsonUtil.HomeUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Holds the picture's name as sent by the server, not a loaded image.
     */
    @SerializedName("cover_image")
    @Expose
    private String coverImage;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return The picture name, loaded from PICTURE_URL
     */
    public String getCoverImage() {
        return coverImage;
    }

}
