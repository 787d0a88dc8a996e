/*
 * Carries a user's credentials and profile fields (email, pass, ids, names, picture, phone) plus
 * paired flags such as isRemember and saveRemember or isFirstLaunch and saveFirstLaunch, and
 * app-update data. Every setter returns the same instance, so a value can be built by chaining
 * setters after either the no-argument constructor or the four-argument one that fills the
 * credentials and userId. Nothing here reads or writes storage; the object only holds values, and
 * toString renders most of them on one line.
 */
package com.albelio.of.bts.ObjectUtil;

public class SharedPrefObject {

    /**
     * Stored as given; no setter trims, validates or copies these strings.
     */
    private String email, pass;
    private boolean isRemember;
    /**
     * Separate from isRemember: both are plain booleans and nothing keeps them in step, so callers
     * must set each one they rely on.
     */
    private boolean saveRemember;


    /**
     * Null until set, except userId, which the four-argument constructor also fills.
     */
    private String userId, userName, firstName, lastName, picture;
    private String phone;
    private boolean userStatus;
    private boolean isUserData;
    private boolean isUserLogin;
    private boolean saveUserLogin;

    /**
     * Paired with isFirstLaunch below and, like every boolean here, false until its setter runs.
     */
    private boolean saveFirstLaunch;
    private boolean isFirstLaunch;

    private boolean isAppUpdates;
    /**
     * A String, so a version can be kept exactly as text; isAppUpdates is a separate boolean set
     * on its own.
     */
    private String appVersion;


    public SharedPrefObject() {
    }

    /**
     * Sets only email, pass, isRemember and userId; all profile strings stay null and every other
     * flag stays false.
     */
    public SharedPrefObject(String email, String pass, boolean isRemember, String userId) {
        this.email = email;
        this.pass = pass;
        this.isRemember = isRemember;
        this.userId = userId;
    }


////////////////////////getter setter /////////////////////////////////////////////////////////////////////////

    public String getEmail() {
        return email;
    }

    public SharedPrefObject setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPass() {
        return pass;
    }

    public SharedPrefObject setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public SharedPrefObject setRemember(boolean remember) {
        isRemember = remember;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SharedPrefObject setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SharedPrefObject setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public boolean isUserData() {
        return isUserData;
    }

    public SharedPrefObject setUserData(boolean userData) {
        isUserData = userData;
        return this;
    }

    /**
     * The getter for saveRemember is named isSaveRemember, while isRemember has its own getter, so
     * the two are easy to confuse when reading or writing.
     */
    public boolean isSaveRemember() {
        return saveRemember;
    }

    public SharedPrefObject setSaveRemember(boolean saveRemember) {
        this.saveRemember = saveRemember;
        return this;
    }

    public boolean isUserLogin() {
        return isUserLogin;
    }

    public SharedPrefObject setUserLogin(boolean userLogin) {
        isUserLogin = userLogin;
        return this;
    }

    public boolean isSaveUserLogin() {
        return saveUserLogin;
    }

    public SharedPrefObject setSaveUserLogin(boolean saveUserLogin) {
        this.saveUserLogin = saveUserLogin;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public SharedPrefObject setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public SharedPrefObject setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public SharedPrefObject setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public SharedPrefObject setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public boolean isUserStatus() {
        return userStatus;
    }

    public SharedPrefObject setUserStatus(boolean userStatus) {
        this.userStatus = userStatus;
        return this;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public SharedPrefObject setFirstLaunch(boolean firstLaunch) {
        isFirstLaunch = firstLaunch;
        return this;
    }

    public boolean isSaveFirstLaunch() {
        return saveFirstLaunch;
    }

    public SharedPrefObject setSaveFirstLaunch(boolean saveFirstLaunch) {
        this.saveFirstLaunch = saveFirstLaunch;
        return this;
    }

    public boolean isAppUpdates() {
        return isAppUpdates;
    }

    public SharedPrefObject setAppUpdates(boolean appUpdates) {
        isAppUpdates = appUpdates;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public SharedPrefObject setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Override
    public String toString() {
        // Lists the fields from email through saveUserLogin; saveFirstLaunch, isFirstLaunch,
        // isAppUpdates and appVersion are left out, so a new field shows up here only if it is
        // added by hand. Null strings print as null inside the quotes, for example email='null'.
        return "SharedPrefObject{" +
                "email='" + email + '\'' +
                ", pass='" + pass + '\'' +
                ", isRemember=" + isRemember +
                ", saveRemember=" + saveRemember +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", picture='" + picture + '\'' +
                ", phone='" + phone + '\'' +
                ", userStatus=" + userStatus +
                ", isUserData=" + isUserData +
                ", isUserLogin=" + isUserLogin +
                ", saveUserLogin=" + saveUserLogin +
                '}';
    }
}
