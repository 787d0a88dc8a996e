/*
 * Gson reads favourites, code and message by their serialized keys, and the object is exposed only
 * through getters.
 */
package com.albelio.of.bts.JsonUtil.FavouritesUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the favourites request; add_favourites and delete_favourites carry no list.
 */
public class FavouritesJson
{

    @SerializedName("favourites")
    @Expose
    private List<Favourite> favourites = null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public List<Favourite> getFavourites() {
        return favourites;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
