/*
 * Gson model of one user record inside a user or register reply: each field is filled from the
 * JSON key named in its SerializedName and read back through its getter, and nothing in this class
 * sets the fields, so they hold whatever Gson leaves in them.
 */
package com.albelio.of.bts.JsonUtil.UserUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User
{

    /**
     * Boxed Integer, so a reply without an id leaves null here, and a caller that unboxes it must
     * check for null first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * @return "true" or "false"
     */
    public String getStatus() {
        return status;
    }

}
