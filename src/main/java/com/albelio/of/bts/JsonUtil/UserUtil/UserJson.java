/*
 * Gson model of a whole user or register reply, whose user array becomes a list of User records
 * beside the reply's code and message strings.
 */
package com.albelio.of.bts.JsonUtil.UserUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the user (login) and register requests.
 */
public class UserJson
{

    /**
     * Stays null when the reply carries no user key.
     */
    @SerializedName("user")
    @Expose
    private List<User> user = null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public List<User> getUser() {
        return user;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
