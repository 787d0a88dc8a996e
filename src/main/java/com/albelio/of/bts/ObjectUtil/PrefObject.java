/*
 * Groups five boolean flags about user data, login, remembered login, first launch and app
 * version, each with a chained setter. The constructors set only the first one or two flags, and
 * every other flag starts false.
 */
package com.albelio.of.bts.ObjectUtil;

public class PrefObject {

    private  boolean isUserData;

    private boolean isUserLogin;

    /*remember login data*/
    private boolean isSaveRemember;

    /*first app launch*/
    private boolean isFirstLaunch;


    private boolean isAppVersion;


    public  PrefObject(){

    }

    public PrefObject(boolean isUserData) {
        this.isUserData = isUserData;
    }

    /**
     * Sets isUserData and isUserLogin; the remember, first-launch and app-version flags remain
     * false until their setters are called.
     */
    public PrefObject(boolean isUserData, boolean isUserLogin) {
        this.isUserData = isUserData;
        this.isUserLogin = isUserLogin;
    }

    public boolean isUserData() {
        return isUserData;
    }

    public PrefObject setUserData(boolean userData) {
        isUserData = userData;
        return this;
    }

    public boolean isUserLogin() {
        return isUserLogin;
    }

    public PrefObject setUserLogin(boolean userLogin) {
        isUserLogin = userLogin;
        return this;
    }

    public boolean isSaveRemember() {
        return isSaveRemember;
    }

    public PrefObject setSaveRemember(boolean saveRemember) {
        isSaveRemember = saveRemember;
        return this;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public PrefObject setFirstLaunch(boolean firstLaunch) {
        isFirstLaunch = firstLaunch;
        return this;
    }

    public boolean isAppVersion() {
        return isAppVersion;
    }

    /**
     * Only a true or false flag is kept here, whereas SharedPrefObject stores the app version as a
     * String.
     */
    public PrefObject setAppVersion(boolean appVersion) {
        isAppVersion = appVersion;
        return this;
    }
}
