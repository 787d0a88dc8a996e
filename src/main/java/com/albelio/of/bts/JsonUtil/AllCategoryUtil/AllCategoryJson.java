/*
 * Gson model whose fields are filled from the reply keys named in @SerializedName. It is read-only
 * through its getters, and code and message carry the server's status.
 */
package com.albelio.of.bts.JsonUtil.AllCategoryUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the all_categories request.
 */
public class AllCategoryJson
{

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public List<Category> getCategories() {
        return categories;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
