/*
 * One category in the all_categories reply, read by Gson from the id, title and image keys and
 * exposed only through getters.
 */
package com.albelio.of.bts.JsonUtil.AllCategoryUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

}
