/*
 * Version details from the home reply, filled by Gson from the version, description and status
 * keys and read through getters.
 */
package com.albelio.of.bts.JsonUtil.HomeUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Updated
{

    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public Integer getStatus() {
        return status;
    }

}
