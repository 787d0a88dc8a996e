package com.albelio.of.bts.JsonUtil.FavouritesUtil;

import com.albelio.of.bts.JsonUtil.HomeUtil.Premium;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A favourite: the wallpaper's members, where id is the favourite's own id and articleId the
 * wallpaper's id.
 */
public class Favourite extends Premium
{

    @SerializedName("article_id")
    @Expose
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

}
